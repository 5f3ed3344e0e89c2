/*
 * Collapses text longer than mMaxShowLines lines during measuring: the last visible line is
 * trimmed to fit an expand marker, and the measured height is cut to those lines. onMeasure first
 * remembers the caller's text in mOriginText, then builds a collapsed and an expanded
 * SpannableString. When expanding is enabled, clicking the end of either one swaps to the other;
 * otherwise the marker is only tinted. Settings come from constant defaults and are then
 * overridden by the ExpandTextView styleable attributes.
 */
package com.norronor.app.widget.expandtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.norronor.amap.R;
import com.norronor.app.util.span.OnClickableSpan;


public class ExpandTextView extends AppCompatTextView {

    public static final int DEFAULT_EXPAND_TEXT_COLOR = R.color.c_949CA8;
    public static final int DEFAULT_MAX_SHOW_LINES = 2;

    public static final String DEFAULT_EXPAND_TEXT = "...展开";
    public static final String DEFAULT_CLOSE_TEXT = "...关闭";

    public int mMaxShowLines;

    public String mOriginText; // 文本内容

    public String mExpandText;

    public int mExpandTextColor;

    public boolean mShowExpand;


    /**
     * True until the first expand click. While it is true, every measure that finds overflowing
     * text applies the collapsed version.
     */
    public boolean mIsFirst;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mOriginText = "";
        mExpandText = DEFAULT_EXPAND_TEXT;
        mMaxShowLines = DEFAULT_MAX_SHOW_LINES;
        mShowExpand = true;
        mIsFirst = true;
        mExpandEnable = true;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mExpandTextColor = ContextCompat.getColor(context, DEFAULT_EXPAND_TEXT_COLOR);
        if (attrs != null) {
            // Any attribute left out keeps its default: the expand marker color, the expand text
            // (only taken when non-empty), two lines, and both flags true.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView,0, 0);
            mExpandTextColor = typedArray.getColor(R.styleable.ExpandTextView_expand_text_color, ContextCompat.getColor(context, DEFAULT_EXPAND_TEXT_COLOR));
            String expandText = typedArray.getString(R.styleable.ExpandTextView_expand_text);
            mExpandEnable = typedArray.getBoolean(R.styleable.ExpandTextView_expand_enable, true);
            if (!TextUtils.isEmpty(expandText)) {
                mExpandText = expandText;
            }
            mMaxShowLines = typedArray.getInt(R.styleable.ExpandTextView_max_lines, DEFAULT_MAX_SHOW_LINES);
            mShowExpand = typedArray.getBoolean(R.styleable.ExpandTextView_show_expand, true);
            typedArray.recycle();
        }
    }

    public boolean isShowExpand() {
        return mShowExpand;
    }

    public void setShowExpand(boolean showExpand) {
        mShowExpand = showExpand;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Captured from each newly set text. The collapsed and expanded texts set below do not
        // overwrite it.
        String shownText = getText().toString();
        // Decides whether the shown text is one this view produced: either the original plus the
        // close marker, or text ending with the expand marker whose prefix begins the original.
        // For example, with original abcdef, the shown text abc...展开 counts as its own; anything
        // else is new caller text and replaces mOriginText.
        boolean ownText = shownText.equals(mOriginText + DEFAULT_CLOSE_TEXT)
                || shownText.endsWith(mExpandText)
                && mOriginText.startsWith(shownText.substring(0, shownText.length() - mExpandText.length()));
        if (TextUtils.isEmpty(mOriginText) || !ownText) {
            mOriginText = shownText;
        }

        if (!mShowExpand || TextUtils.isEmpty(getText().toString())) {
            return;
        }

        if (getMeasuredWidth() == 0) {
            return;
        }

        if (getLayout() == null) {
            return;
        }

        if (getLayout().getLineCount() <= mMaxShowLines) {
            return;
        }

        // Index of the last character on the last visible line. A trailing newline is stepped over
        // so that the marker stays on that line.
        int endLineIndex = getLayout().getLineEnd(mMaxShowLines - 1) - 1;
        if (getText().charAt(endLineIndex) == '\n') {
            endLineIndex--;
        }
        int startLineIndex = getLayout().getLineStart(mMaxShowLines - 1);
        String endText = getText().toString().substring(startLineIndex, endLineIndex + 1);
        String result = endText + mExpandText;
        // Drops one character at a time until that line plus the marker fits the layout width,
        // stopping when the line is empty.
        while (getPaint().measureText(result) > getLayout().getWidth()) {
            if (endText.isEmpty()) {
                break;
            }
            endText = endText.substring(0, endText.length() - 1);
            result = endText + mExpandText;
        }
        // Keeps every visible line before the last one and appends the trimmed last line with its
        // marker.
        String lastLineText = getText().subSequence(0, startLineIndex) + result;
        SpannableString lastLineSpan = new SpannableString(lastLineText);

        String closeText = mOriginText + DEFAULT_CLOSE_TEXT;
        SpannableString closeTextSpan = new SpannableString(closeText);

        if (mExpandEnable) {

            // The click area is the last two characters of the collapsed text; with the default
            // marker these are the last two characters of ...展开.
            lastLineSpan.setSpan(new OnClickableSpan(mExpandTextColor) {
                @Override
                public void onClick(View widget) {
                    // Clearing mIsFirst stops later measures from collapsing the text again, so
                    // the expanded text stays until the close marker is clicked.
                    mIsFirst = false;
                    ExpandTextView.this.setText(closeText);
                    int height = getLayout().getLineTop(mMaxShowLines);
                    height += getCompoundPaddingTop();
                    height += getCompoundPaddingBottom();
                    ExpandTextView.this.setMeasuredDimension(getMeasuredWidth(), height);
                    ExpandTextView.this.setText(closeTextSpan);
                }
            }, lastLineText.length() - 2, lastLineText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            closeTextSpan.setSpan(new OnClickableSpan(mExpandTextColor) {
                @Override
                public void onClick(View widget) {
                    // Returns to the collapsed text built during this measure, while mIsFirst
                    // stays false.
                    ExpandTextView.this.setText(lastLineText);
                    int height = getLayout().getLineTop(mMaxShowLines);
                    height += getCompoundPaddingTop();
                    height += getCompoundPaddingBottom();
                    ExpandTextView.this.setMeasuredDimension(getMeasuredWidth(), height);
                    ExpandTextView.this.setText(lastLineSpan);
                }
            }, closeText.length() - 2, closeText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mExpandTextColor);
            lastLineSpan.setSpan(foregroundColorSpan, lastLineText.length() - 2, lastLineText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (mIsFirst) {
            // The top of line mMaxShowLines equals the height of the visible lines; adding both
            // compound paddings gives the collapsed view height.
            int height = getLayout().getLineTop(mMaxShowLines);
            height += getCompoundPaddingTop();
            height += getCompoundPaddingBottom();
            this.setMeasuredDimension(getMeasuredWidth(), height);
            setText(lastLineSpan);
        }
    }

    /**
     * Set true in the constructor, then overwritten from expand_enable when attributes are given.
     */
    public boolean mExpandEnable;
}
