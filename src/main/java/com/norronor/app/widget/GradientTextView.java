/*
 * Paints the text with a vertical three-color gradient from startColor through centerColor to
 * endColor, rebuilt in onLayout whenever the view's bounds change.
 */
package com.norronor.app.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.norronor.amap.R;

/**
 * 渐变文字
 */
public class GradientTextView extends AppCompatTextView {

    /**
     * Field initializers run after the super constructor, so getContext() is available here.
     * Changes to these public colors take effect only at the next layout whose bounds changed.
     */
    public int startColor = ContextCompat.getColor(getContext() , R.color.c_946D4E);
    public int centerColor = ContextCompat.getColor(getContext() , R.color.c_D1A45B);
    public int endColor = ContextCompat.getColor(getContext() , R.color.c_946D4E);

    public GradientTextView(@NonNull Context context) {
        super(context);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int[] shaderColor = new int[] {startColor, centerColor, endColor};
            TextPaint paint = getPaint();
            // The gradient runs from y 0 to the view height, and the colors are spaced evenly
            // because positions is null. CLAMP repeats the edge colors beyond that range.
            LinearGradient linearGradient = new LinearGradient(0, 0, 0, getHeight(), shaderColor, null, Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
        }
    }

}
