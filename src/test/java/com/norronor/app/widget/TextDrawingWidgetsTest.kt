/*
 * Draws two custom text views in a fixed-size frame and inspects what they do. The gradient text
 * view's LinearGradient is read through reflection for its colours and end points. The
 * icon-and-text view is laid out and drawn several times, and then its left and right paddings
 * must be equal and together leave exactly room for the icon, gap and text.
 */
package com.norronor.app.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The text views that draw differently: the brand name painted bronze-gold-bronze from top to bottom and the centred icon-and-text button. */
@RunWith(RobolectricTestRunner::class)
class TextDrawingWidgetsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Measures and lays the view out by hand at exactly width by 60, so sizes are known at once
     * without waiting for a frame.
     */
    private fun place(view: View, width: Int) {
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(width, 60)) })
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, 60)
    }

    @Test
    fun theBrandNameIsPaintedGoldTopToBottom() {
        val brand = GradientTextView(activity).apply { text = "M1" }
        place(brand, 200)
        val gradient = brand.paint.shader as LinearGradient
        // LinearGradient exposes no getters, so its private fields are read by reflection.
        fun field(name: String) = LinearGradient::class.java.getDeclaredField(name).apply { isAccessible = true }.get(gradient)
        val bronze = ContextCompat.getColor(activity, com.norronor.amap.R.color.c_946D4E)
        val gold = ContextCompat.getColor(activity, com.norronor.amap.R.color.c_D1A45B)
        // The colours are stored as colour longs; converting them to ARGB allows comparison with
        // the colour resources.
        assertEquals(listOf(bronze, gold, bronze), (field("mColorLongs") as LongArray).map { Color.toArgb(it) })
        // The gradient runs from (0, 0) to (0, 60), straight down the view's 60-pixel height.
        assertEquals(listOf(0f, 0f, 0f, 60f), listOf("mX0", "mY0", "mX1", "mY1").map { field(it) })
    }

    @Test
    fun theIconAndTextSitInTheMiddle() {
        val icon = GradientDrawable().apply { setSize(24, 24); setBounds(0, 0, 24, 24) }
        val button = DrawableCenterTextView(activity).apply {
            text = "Edit"
            gravity = Gravity.CENTER
            compoundDrawablePadding = 8
            setCompoundDrawables(icon, null, null, null)
        }
        place(button, 300)
        val canvas = Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888))
        // Measure, layout and draw are repeated so the paddings read afterwards come from a
        // settled pass rather than the first.
        repeat(3) {
            button.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
            button.layout(0, 0, 300, 60)
            button.draw(canvas)
        }
        // Content width is the text's width plus the 24-pixel icon and the 8-pixel gap; if the
        // text measured 30, content would be 62 and each padding about (300 - 62) / 2 = 119.
        val content = button.paint.measureText("Edit") + 24 + 8
        assertEquals(button.paddingLeft, button.paddingRight)
        // Up to 2 pixels of difference from the 300-pixel width are allowed for rounding.
        assertTrue("${button.paddingLeft} for $content", Math.abs(button.paddingLeft * 2 + content - 300) <= 2)
    }
}
