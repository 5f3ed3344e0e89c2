package library.common.framework.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.widget.NestedScrollView

/**
 * A vertical scroll view whose content can be pulled past its top or bottom edge and springs
 * back when let go. It reports its scroll position to scrollListener as pixels and as a fraction
 * of refView's height (0 at the top, 1 once refView has scrolled away).
 */
open class SpringScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /** The view whose height is the scroll distance that takes the fraction from 0 to 1. */
    var refView: View? = null

    /** Called on every scroll with (scrollY in pixels, fraction of refView's height). */
    var scrollListener: ((Int, Float) -> Unit)? = null

    private var lastY = 0f
    private var pulling = false

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.invoke(t, percentOf(t))
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val child = getChildAt(0) ?: return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = ev.y
                pulling = false
                child.animate().cancel()
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - lastY
                lastY = ev.y
                val offset = child.translationY
                val atTop = !canScrollVertically(-1)
                val atBottom = !canScrollVertically(1)
                if ((atTop && (dy > 0 || offset > 0)) || (atBottom && (dy < 0 || offset < 0))) {
                    var newOffset = offset + dy * DAMPING
                    // Pulling back stops at the resting place instead of crossing it.
                    if ((offset > 0 && newOffset < 0) || (offset < 0 && newOffset > 0)) {
                        newOffset = 0f
                    }
                    child.translationY = newOffset
                    if (newOffset != 0f) {
                        pulling = true
                        return true
                    }
                }
                if (pulling) {
                    // Back at rest: restart the normal scroll from here, so it does not jump by
                    // the distance the finger moved while pulling.
                    pulling = false
                    val down = MotionEvent.obtain(ev)
                    down.action = MotionEvent.ACTION_DOWN
                    super.onTouchEvent(down)
                    down.recycle()
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pulling = false
                if (child.translationY != 0f) {
                    child.animate()
                        .translationY(0f)
                        .setDuration(SPRING_BACK_MS)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    /** scrollY over refView's height, within 0..1; without one, 0 at the top, else 1. */
    private fun percentOf(scrollY: Int): Float {
        val range = refView?.height ?: 0
        if (range <= 0) return if (scrollY > 0) 1f else 0f
        return (scrollY.toFloat() / range).coerceIn(0f, 1f)
    }

    private companion object {
        /** Share of the finger's travel that the content follows while pulled past an edge. */
        const val DAMPING = 0.4f
        const val SPRING_BACK_MS = 300L
    }
}
