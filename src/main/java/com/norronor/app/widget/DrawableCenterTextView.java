package com.norronor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Width inside the current horizontal padding. Padding set below changes this value on the
        // next draw.
        float textWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // for multiline centering
        float rightShift = 0.0f;

        // text
        Layout layout = getLayout();
        if (layout != null) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                // The widest line is taken as the text width, wherever the gravity places it, so
                // multiline text is sized by its widest line.
                rightShift = Math.max(rightShift, layout.getLineWidth(i));
            }
        }

        // drawable
        int dw = 0;
        // Only the left compound drawable is considered.
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null) {
            dw = drawable.getIntrinsicWidth();
        }

        // text left shift for padding drawable
        int drawablePadding = 0;
        if (rightShift > 0 && drawable != null) {
            drawablePadding = getCompoundDrawablePadding();
        }

        // extra space
        int extraSpace = (int) (textWidth - (rightShift + dw + drawablePadding)) / 2;

        // center extra space both sides
        if (extraSpace != 0) {
            // Half of the free space is added on each side, so the next draw finds none left. For
            // example, width 300, no padding, text 100, drawable 24 and padding 8 gives 84.
            setPadding(getPaddingLeft() + extraSpace, 0, getPaddingRight() + extraSpace, 0);
        }

        super.onDraw(canvas);
    }
}
