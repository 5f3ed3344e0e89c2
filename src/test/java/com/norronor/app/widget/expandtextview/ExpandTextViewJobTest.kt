/*
 * Drives the collapsing text view at a fixed width of 300. A helper lays the view out twice and
 * returns its line count, and another collects spans of one kind from its text. By default a
 * four-line text shows two lines plus "...展开". The suffix's clickable span expands the text, and
 * the new suffix collapses it back. Setting a new text must expand to that text. Layout attributes
 * can change the line limit and suffix and switch off the click.
 */
package com.norronor.app.widget.expandtextview

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A long text shows its first lines ending in "...展开"; the suffix opens the whole text ending in "...关闭", which closes it again. */
@RunWith(RobolectricTestRunner::class)
class ExpandTextViewJobTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Four lines separated by newlines, so both the two- and three-line limits cut it.
     */
    private val long = "First line of the post\nSecond line\nThird line\nFourth line"

    private fun place(view: ExpandTextView): ExpandTextView {
        activity.setContentView(view)
        view.text = long
        lines(view)
        return view
    }

    /**
     * Height is left unspecified so the line count is the text's own; two passes with
     * requestLayout give the view's rewritten text a layout of its own, so the collapsed form is
     * in place when this returns.
     */
    private fun lines(view: ExpandTextView): Int {
        repeat(2) {
            view.requestLayout()
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        return view.layout.lineCount
    }

    private inline fun <reified T> spans(view: ExpandTextView) =
        (view.text as Spanned).let { it.getSpans(0, it.length, T::class.java).toList() }

    @Test
    fun aLongTextCollapsesAndExpandsByItsSuffix() {
        val view = place(ExpandTextView(activity))
        val collapsed = view.text.toString()
        assertEquals("First line of the post\nSecond line...展开", collapsed)
        assertEquals(2, lines(view))

        // The suffix is the only clickable span, so single() also checks that no second one was
        // added.
        spans<ClickableSpan>(view).single().onClick(view)
        assertEquals("$long...关闭", view.text.toString())
        assertEquals(4, lines(view))

        spans<ClickableSpan>(view).single().onClick(view)
        // Collapsing again gives back exactly the first collapsed text.
        assertEquals(collapsed, view.text.toString())
    }

    @Test
    fun aNewTextOpensToItselfNotToTheFirst() {
        val view = place(ExpandTextView(activity))
        val next = "Another post\nWith its own lines\nThird\nFourth"
        view.text = next
        // The new text must be laid out before its suffix span is clicked, since the collapsed
        // form is built during layout.
        lines(view)
        spans<ClickableSpan>(view).single().onClick(view)
        assertEquals("$next...关闭", view.text.toString())
    }

    @Test
    fun theLayoutSetsLinesSuffixAndWhetherItOpens() {
        // Three lines, a custom suffix, and expanding switched off.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.max_lines, "3")
            .addAttribute(R.attr.expand_text, "…more")
            .addAttribute(R.attr.expand_enable, "false")
            .build()
        val view = place(ExpandTextView(activity, attrs))
        assertEquals("First line of the post\nSecond line\nThird line…more", view.text.toString())
        assertEquals(3, lines(view))
        // With expanding off, no clickable span exists, but the suffix is still coloured by
        // exactly one ForegroundColorSpan.
        assertTrue(spans<ClickableSpan>(view).isEmpty())
        assertEquals(1, spans<ForegroundColorSpan>(view).size)
    }
}
