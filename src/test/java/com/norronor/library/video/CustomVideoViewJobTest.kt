/*
 * Shows a CustomVideoView whose cover image and video come from the test backend, then follows the
 * player it opens. The video helper puts a new view in the activity and gives it an ImageInfo
 * whose thumbnail is the cover and whose large URL is the video. The first test goes from the
 * cover tap into VideoPreviewActivity, then into full screen and back out twice. The second test
 * reads the frame size the view picks from three cover URLs. Glide is torn down around each test,
 * and the shared GSYVideoManager releases every video afterwards so no player keeps running into
 * the next test.
 */
package com.norronor.library.video

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.norronor.library.gridview.ImageInfo
import com.norronor.library.gridview.R
import com.norronor.library.video.preview.LandLayoutVideo
import com.norronor.library.video.preview.VideoPreviewActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: a post's video shows its cover; tapped, the player opens and plays, goes full screen and comes back. */
@RunWith(RobolectricTestRunner::class)
class CustomVideoViewJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        Glide.tearDown()
    }

    @After
    fun tearDown() {
        Glide.tearDown()
        GSYVideoManager.releaseAllVideos()
    }

    private fun video(activity: Activity, thumbnail: String): CustomVideoView {
        val view = CustomVideoView(activity)
        activity.setContentView(view)
        // Only the cover is loaded here; the video URL travels with the info and is used once the
        // cover is tapped.
        view.setVideoInfo(ImageInfo().apply { thumbnailUrl = thumbnail; bigImageUrl = backend.url() + "files/ride.mp4" })
        return view
    }

    @Test
    fun theCoverOpensThePlayerWhichGoesFullScreenAndBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = video(activity, backend.url() + "files/activity-1.png")
        val cover = view.findViewById<ImageView>(R.id.ivCover)
        // the cover picture, cropped to the cover's size
        val picture = await { (cover.drawable as? BitmapDrawable)?.bitmap }
        // The bitmap Glide delivers must already match the cover view's pixel size, so the crop to
        // the view's size happens during loading.
        assertEquals(cover.width to cover.height, picture.width to picture.height)

        cover.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPreviewActivity::class.java.name, intent.component?.className)
        // The recorded intent is replayed into a real VideoPreviewActivity; playback is expected
        // to have begun once setup returns, with no further call.
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, intent).setup().get()
        val player = preview.findViewById<LandLayoutVideo>(R.id.videoView)
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.currentState)
        // Checks the shared manager's underlying player as well as the view's own state.
        assertTrue(GSYVideoManager.instance().player.isPlaying)

        player.fullscreenButton.performClick()
        // Full screen builds a second LandLayoutVideo, attaches it to the activity's content frame
        // and asks for landscape orientation.
        val full = player.fullWindowPlayer as LandLayoutVideo
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, preview.requestedOrientation)
        assertSame(preview.findViewById<View>(android.R.id.content), full.parent)
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, full.currentState)

        // The first back press only leaves full screen: the full-screen player is detached and
        // dropped, the activity stays open and the original player keeps playing; the second press
        // finishes the activity.
        preview.onBackPressed()
        assertNull(player.fullWindowPlayer)
        assertNull(full.parent)
        assertFalse(preview.isFinishing)
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.currentState)

        preview.onBackPressed()
        assertTrue(preview.isFinishing)
    }

    @Test
    fun theCoverTakesTheVideoShape() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val width = activity.resources.displayMetrics.widthPixels
        // A fresh view is built for each URL, and the size is read from the layout params of its
        // first child, the frame the cover URL sizes.
        fun size(url: String) = video(activity, url).getChildAt(0).layoutParams.let { it.width to it.height }
        // The video's size is carried in the resize parameter as w_<width>,h_<height>; the plain
        // URL further down has none.
        val oss = backend.url() + "files/v.png?x-oss-process=image/resize="
        // landscape: full width, at least 0.6 of it high
        assertEquals(width to (width * 0.6f).toInt(), size(oss + "w_1920,h_1080"))
        // portrait: two thirds wide, at most 1.5 times as high
        val narrow = (width * 2f / 3).toInt()
        // For a 1080 × 1920 video on, say, a 1080 px wide screen, the frame is 720 px wide and 720
        // × 1.5 = 1080 px high.
        assertEquals(narrow to (narrow * 1.5f).toInt(), size(oss + "w_1080,h_1920"))
        // no size in the url: full width, 2.6 : 4
        assertEquals(width to (width * 2.6f / 4).toInt(), size(backend.url() + "files/activity-1.png"))
    }
}
