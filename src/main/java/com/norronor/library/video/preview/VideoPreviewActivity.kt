/*
 * Plays the video from an ImageInfo passed under "IMAGE_INFO" in a full-screen GSYVideoPlayer,
 * with the thumbnail as its cover. onCreate reads the extra, then setVideoConfig finds the views,
 * builds the player options and starts playback at once. Rotation stays off until the player
 * reports onPrepared. The flags isPlay and isPause decide whether configuration changes reach the
 * player and whether it is released on destroy. Pause, resume and release go to whichever player
 * is showing, either the full-window one or the inline one.
 */
package com.norronor.library.video.preview

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.norronor.library.gridview.ImageInfo
import com.norronor.library.gridview.NineGridView
import com.norronor.library.gridview.R
import com.norronor.library.util.ScreenUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder

class VideoPreviewActivity : Activity() {

    private lateinit var videoView: LandLayoutVideo

    private lateinit var llBack: LinearLayout

    private var rootView: RelativeLayout? = null

    private lateinit var imageInfo: ImageInfo

    private var isPlay: Boolean = false

    private var isPause: Boolean = false

    private var orientationUtils: OrientationUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_preview)
        ScreenUtils.setTransparentForWindow(this)

        rootView = findViewById<View>(R.id.rootView) as RelativeLayout

        // The activity must be started with a serializable ImageInfo under this key; if it is
        // missing, the cast throws.
        imageInfo = intent.getSerializableExtra("IMAGE_INFO") as ImageInfo

        // This has to run before setListeners, because llBack is a lateinit first assigned inside
        // setVideoConfig.
        setVideoConfig()// 初始化播放视频需要的配置信息
        setListeners()
    }


    /** 各种监听 */
    private fun setListeners() {
        llBack.setOnClickListener {
            finish()
        }
    }

    /** 设置 配置信息 */
    private fun setVideoConfig() {
        videoView = rootView!!.findViewById<LandLayoutVideo>(R.id.videoView)!!
        llBack = rootView!!.findViewById<LinearLayout>(R.id.vLeft)!!
        // The shared manager is given the application context, not this activity.
        GSYVideoManager.instance().context = this.applicationContext

        //增加封面
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The cover uses thumbnailUrl, while the played stream is bigImageUrl.
        NineGridView.mImageLoader?.onDisplayImage(this, imageView, imageInfo.thumbnailUrl)

        videoView.titleTextView.visibility = View.GONE

        //设置返回键
        videoView.backButton.visibility = View.GONE

        //设置旋转
        orientationUtils = OrientationUtils(this, videoView)

        // Rotation stays off until onPrepared turns it on, so turning the device before playback
        // starts does nothing.
        orientationUtils?.setEnable(false)

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        GSYVideoOptionBuilder().setThumbImageView(imageView)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setLooping(false)
            .setSeekRatio(1f)
            .setUrl(imageInfo.bigImageUrl)
            .setCacheWithPlay(false)
            .setVideoTitle("")
            .setVideoAllCallBack(object : com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils?.let {
                        // From here on, rotation follows the player's isRotateWithSystem setting.
                        it.setEnable(videoView.isRotateWithSystem)
                    }
                    // isPlay is only set once the video is prepared, so before that
                    // onConfigurationChanged ignores rotation and onDestroy skips release.
                    isPlay = true
                }

                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                }

                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    // Leaving fullscreen through the player also sends the orientation back to
                    // portrait.
                    orientationUtils?.backToProtVideo()
                }

            })
            .setLockClickListener { _, lock ->
                orientationUtils?.setEnable(!lock)
            }
            .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
            }.build(videoView)
        // This replaces the player's default fullscreen action: it first changes orientation, then
        // opens the window fullscreen player.
        videoView.fullscreenButton.setOnClickListener {
            //直接横屏
            orientationUtils?.resolveByClick()
            videoView.startWindowFullscreen(this, true, true)
        }
        videoView.startPlayLogic()
    }

    /**
     * 获取当前实际可见的播放器
     */
    private fun getCurPlay(): GSYVideoPlayer {
        // fullWindowPlayer is null unless fullscreen is showing, so calls fall back to the inline
        // player.
        return videoView.fullWindowPlayer ?: videoView
    }

    /****************************** 生命周期  *********************************/

    override fun onBackPressed() {
        if (orientationUtils != null) {
            // Portrait is restored on every back press, even when the press only leaves
            // fullscreen.
            orientationUtils!!.backToProtVideo()
        }
        // When backFromWindowFull(this) returns true the back press is consumed and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }

        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // This runs only while the video is prepared and the activity is not paused.
            videoView.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }

    override fun onPause() {
        super.onPause()
        // The pause goes to the visible player, so a fullscreen session is paused as well.
        getCurPlay().onVideoPause()
        isPause = true

        // This tells OrientationUtils about the pause, matching the isPause flag that gates
        // rotation.
        orientationUtils?.setIsPause(true)
    }

    override fun onResume() {
        super.onResume()
        getCurPlay().onVideoResume()
        isPause = false

        orientationUtils?.setIsPause(false)
    }

    override fun onDestroy() {
        if (isPlay) {
            // If the video was never prepared, this release is skipped.
            getCurPlay().release()
        }
        // This releases the orientation listener whether or not playback ever started.
        orientationUtils?.releaseListener()
        super.onDestroy()
    }
}
