/*
 * Rebuilds the whole displayed text whenever a field changes. The label, if any, becomes a span
 * drawn as a padded badge, followed by a space and then the main text at its own size. Every
 * setter stores its value and calls refresh, so the result depends only on the final values and
 * not on the order of the calls. LabelSpan reads the outer fields when it measures and draws,
 * using a copy of the text paint.
 */
package com.norronor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A title that starts with a small label (such as "Official") drawn on its own background, the
 * main text flowing after it. Each setter returns the view, for chaining.
 */
public class LabelTextView extends AppCompatTextView {
    private String labelText = "";
    private String mainText = "";
    @DrawableRes
    private int labelBg;
    /**
     * In sp, converted on each measure and draw; 12 with a scaled density of 2 gives a 24 px paint
     * size.
     */
    private int labelTextSize = 12;
    /**
     * Passed to AbsoluteSizeSpan with dip true, so it is scaled like dp and ignores the font
     * scale.
     */
    private int mainTextSize = 16;

    public LabelTextView(@NonNull Context context) {
        super(context);
    }

    public LabelTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The label; empty for none. */
    public LabelTextView setLabelText(@Nullable String text) {
        labelText = text == null ? "" : text;
        refresh();
        return this;
    }

    public LabelTextView setLabelBg(@DrawableRes int drawableRes) {
        labelBg = drawableRes;
        refresh();
        return this;
    }

    /** The label's text size, in sp. */
    public LabelTextView setLabelTextSize(int sp) {
        labelTextSize = sp;
        refresh();
        return this;
    }

    /** The main text's size, in sp. */
    public LabelTextView setMainTextSize(int sp) {
        mainTextSize = sp;
        refresh();
        return this;
    }

    public LabelTextView setMainText(@Nullable String text) {
        mainText = text == null ? "" : text;
        refresh();
        return this;
    }

    @NonNull
    public String getMainText() {
        return mainText;
    }

    private void refresh() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(labelText)) {
            builder.append(labelText);
            // EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto the space appended next.
            builder.setSpan(new LabelSpan(), 0, labelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The space lies outside the badge, so it is drawn with the normal paint and separates
            // the badge from the main text.
            builder.append(' ');
        }
        int start = builder.length();
        builder.append(mainText);
        // Only the main text gets this size; the space keeps the view's own text size.
        builder.setSpan(new AbsoluteSizeSpan(mainTextSize, true), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    /**
     * The unit argument chooses the conversion: dip for the padding, sp for the label size.
     */
    private float px(float sp, int unit) {
        return TypedValue.applyDimension(unit, sp, getResources().getDisplayMetrics());
    }

    /** Draws the label's text in white on the label background, at the label size. */
    private final class LabelSpan extends ReplacementSpan {
        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                @Nullable Paint.FontMetricsInt fm) {
            Paint labelPaint = labelPaint(paint);
            // Text width plus 4 dp of padding on each side; a 40 px label at density 2 takes 40 +
            // 16 = 56 px. fm is left as it is, so the line height comes from the surrounding text.
            return (int) (labelPaint.measureText(text, start, end) + 2 * px(4, TypedValue.COMPLEX_UNIT_DIP));
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                int top, int y, int bottom, @NonNull Paint paint) {
            Paint labelPaint = labelPaint(paint);
            float padding = px(4, TypedValue.COMPLEX_UNIT_DIP);
            // Must equal getSize, or the badge would overlap the main text or leave a gap before
            // it.
            float width = labelPaint.measureText(text, start, end) + 2 * padding;
            Paint.FontMetrics metrics = labelPaint.getFontMetrics();
            // The ascent is negative, so the badge runs from above the baseline y to below it,
            // widened by half the padding at each end.
            float labelTop = y + metrics.ascent - padding / 2;
            float labelBottom = y + metrics.descent + padding / 2;
            if (labelBg != 0) {
                // Fetched on each draw, so a new labelBg shows at the next redraw.
                Drawable background = ContextCompat.getDrawable(getContext(), labelBg);
                if (background != null) {
                    background.setBounds((int) x, (int) labelTop, (int) (x + width), (int) labelBottom);
                    background.draw(canvas);
                }
            }
            canvas.drawText(text, start, end, x + padding, y, labelPaint);
        }

        private Paint labelPaint(Paint paint) {
            // A copy, so the size and colour changes leave the paint used for the main text
            // untouched.
            Paint labelPaint = new Paint(paint);
            labelPaint.setTextSize(px(labelTextSize, TypedValue.COMPLEX_UNIT_SP));
            labelPaint.setColor(Color.WHITE);
            return labelPaint;
        }
    }
}
