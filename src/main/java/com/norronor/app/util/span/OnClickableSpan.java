package com.norronor.app.util.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * A tappable stretch of text drawn in the given colour, without an underline; the subclass says
 * what a tap does.
 */
public abstract class OnClickableSpan extends ClickableSpan {
    @ColorInt
    private final int textColor;

    public OnClickableSpan(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
