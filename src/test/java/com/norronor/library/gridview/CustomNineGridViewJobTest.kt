/*
 * Loads pictures from the test backend into a CustomNineGridView under Robolectric and identifies
 * each one by colour: every seed entry pairs a backend file with the RGB value its picture is
 * expected to show, and colourOf reads that value back from a view. The grid helper builds, fills
 * and measures a grid at a fixed width. The first test follows a tap into ImagePreviewActivity,
 * then a page turn and a long-press save. The second test checks the cell count and cell size for
 * several picture counts. Glide is torn down before and after each test so no loaded bitmap
 * carries over into the next one.
 */
package com.norronor.library.gridview

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.norronor.app.util.FileUtils
import com.norronor.library.gridview.preview.HackyViewPager
import com.norronor.library.gridview.preview.ImagePreviewActivity
import com.norronor.library.gridview.preview.NineGridViewClickAdapter
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job: a post's pictures show in a grid; one tapped opens them large, a swipe turns the page, a long press saves the picture. */
@RunWith(RobolectricTestRunner::class)
class CustomNineGridViewJobTest : BackendJobTest() {
    /** The seed's pictures and their colours. */
    private val seed = listOf("activity-1" to 0x33AADD, "activity-2" to 0x222255, "activity-3" to 0x777777,
        "activity-4" to 0x55AA55, "news-1" to 0x4477AA, "news-2" to 0xAA7744, "news-3" to 0x44AA77,
        "home-1" to 0xDD8844, "home-2" to 0x4488DD, "avatar-1" to 0x3366CC)

    @Before
    fun setUp() {
        Glide.tearDown()
    }

    @After
    fun tearDown() {
        Glide.tearDown()
    }

    /**
     * Takes the first n seed entries, with thumbnail and large URL pointing at the same backend
     * file; n above ten still yields all ten, and n = 0 yields an empty list.
     */
    private fun pictures(n: Int) = seed.take(n).map { (name, _) ->
        ImageInfo().apply { thumbnailUrl = backend.url() + "files/$name.png"; bigImageUrl = thumbnailUrl }
    }

    /**
     * Masks off alpha so the value compares with the 24-bit seed colours; it stays null until the
     * view holds a BitmapDrawable, which lets await keep polling while Glide is still loading.
     */
    private fun colourOf(view: ImageView): Int? =
        ((view.drawable as? BitmapDrawable)?.bitmap)?.getPixel(1, 1)?.and(0xFFFFFF)

    private fun grid(activity: Activity, n: Int): CustomNineGridView {
        val grid = CustomNineGridView(activity)
        activity.setContentView(grid)
        grid.setAdapter(NineGridViewClickAdapter(activity, pictures(n)))
        // Width is exactly 906 px and height is unspecified, so the column width the grid picks
        // sets the measured cell sizes; only measure runs here, with no layout pass.
        grid.measure(View.MeasureSpec.makeMeasureSpec(906, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        return grid
    }

    @Test
    fun picturesShowOpenLargeTurnAndSave() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val grid = grid(activity, 5)
        assertEquals(5, grid.childCount)
        val cells = (0 until 5).map { grid.getChildAt(it) as ImageView }
        // await returns once the block gives non-null; takeIf stays null until all five cells show
        // the first five seed colours in order.
        await { cells.map { colourOf(it) }.takeIf { c -> c == seed.take(5).map { it.second } } }
        assertEquals(seed.take(5).map { it.second }, cells.map { colourOf(it) })

        // The second cell (index 1) is tapped, so the preview's label reads "2/5": the one-based
        // position over the picture count.
        cells[1].performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, intent.component?.className)
        // The intent recorded by the shadow is replayed into a new ImagePreviewActivity so the
        // preview receives the same extras.
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        val pager = preview.findViewById<HackyViewPager>(R.id.viewPager)
        val position = preview.findViewById<TextView>(R.id.tv_pager)
        assertEquals("2/5", position.text.toString())

        // Jumping without smooth scroll to index 2 updates the label at once and selects the third
        // seed picture, 0x777777.
        pager.setCurrentItem(2, false)
        assertEquals("3/5", position.text.toString())
        // The pager keeps neighbouring pages as children; the page whose left edge equals the
        // pager's scroll offset is the one on screen.
        val shown = await { (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.left == pager.scrollX } }
        val photo = shown.findViewById<ImageView>(R.id.pv)
        assertEquals(0x777777, await { colourOf(photo) })

        // The long press writes the picture into the album folder, then hands it to the gallery
        // (whose decoder Robolectric lacks) and says how it went.
        val album = FileUtils.getDiskCacheDir(preview, "album")
        // Files already in the album folder are noted so the new file is the set difference;
        // single() fails if the press writes no file or more than one.
        val before = album.listFiles().orEmpty().toSet()
        photo.performLongClick()
        // The toast marks the end of the save, so the folder is only read after it appears.
        await { ShadowToast.getTextOfLatestToast() }
        val saved = (album.listFiles().orEmpty().toSet() - before).single()
        // Decoding the written file and masking alpha checks that the saved bytes are the shown
        // picture, not just any file.
        assertEquals(0x777777, BitmapFactory.decodeFile(saved.path).getPixel(1, 1) and 0xFFFFFF)
    }

    @Test
    fun oneToNinePicturesTakeTheirColumns() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // spacing is 3 dp = 3 px at this density
        for ((n, shown, width) in listOf(Triple(2, 2, 450), Triple(4, 4, 450), Triple(9, 9, 300), Triple(10, 9, 300))) {
            val grid = grid(activity, n)
            // Ten pictures still give nine cells, so the grid shows at most nine.
            assertEquals(shown, grid.childCount)
            // Three columns with 3 px spacing give (906 − 2 × 3) / 3 = 300 px per cell; two and
            // four pictures expect 450 px; cells are square, so the height must equal the width.
            assertEquals(width, grid.getChildAt(0).measuredWidth)
            assertEquals(width, grid.getChildAt(0).measuredHeight)
        }
        // With an empty list the whole grid is hidden rather than left as an empty view.
        val none = grid(activity, 0)
        assertEquals(View.GONE, none.visibility)
    }
}
