/*
 * Shows a rounded video cover whose size comes from the "resize=w_…,h_…" dimensions in the
 * thumbnail URL, and opens VideoPreviewActivity when the cover is tapped. The usable width is
 * fixed once at construction from the screen width minus the styled margins. setVideoInfo clears
 * earlier children, keeps the ImageInfo, picks a width and height, then hands them to
 * setMeasureView, which inflates the layout, sizes it, loads the cover and adds it. The cover
 * image is loaded through NineGridView's shared image loader.
 */
package com.norronor.library.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.norronor.library.gridview.ImageInfo
import com.norronor.library.gridview.NineGridView
import com.norronor.library.gridview.R
import com.norronor.library.gridview.databinding.LayoutCustomVideoViewBinding
import com.norronor.library.util.ScreenUtils
import com.norronor.library.video.preview.VideoPreviewActivity

class CustomVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutCustomVideoViewBinding

    private var imageInfo: ImageInfo? = null

    private var marginLeft: Int = 0

    private var marginRight: Int = 0

    private var totalWidth: Int = 0

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomVideoView)
        marginLeft = ta.getDimensionPixelSize(R.styleable.CustomVideoView_video_marginLeft, 0)
        marginRight = ta.getDimensionPixelSize(R.styleable.CustomVideoView_video_marginRight, 0)

        // Uses the full screen width at construction, not the measured parent width, so the
        // margins must cover any padding around this view.
        totalWidth = ScreenUtils.getScreenSize(context)[0] - marginLeft - marginRight
        ta.recycle()
    }

    private fun setMeasureView(width: Int, height: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without a parent and only attached by addView at the end of this
        // method, so its size is set explicitly below.
        binding = LayoutCustomVideoViewBinding.bind(inflater.inflate(R.layout.layout_custom_video_view, null))

        binding.flRoot.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            this.width = width
            this.height = height
        }

        binding.ivCover.setRadius(context.resources.getDimensionPixelSize(R.dimen.dp_8))
        // When NineGridView.mImageLoader is null, no cover is drawn, but the click still opens the
        // preview.
        NineGridView.mImageLoader?.onDisplayImage(context, binding.ivCover, imageInfo?.thumbnailUrl)
        binding.ivCover.setOnClickListener {
            val intent = Intent(context, VideoPreviewActivity::class.java)
            val bundle = Bundle()
            // VideoPreviewActivity reads this same key and casts it back to ImageInfo, so both
            // sides must keep the key in step.
            bundle.putSerializable("IMAGE_INFO", imageInfo)
            intent.putExtras(bundle)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.push_scale_right_in, 0)
        }


        addView(binding.root)
    }

    fun setVideoInfo(imageInfo: ImageInfo?) {
        // Without this, each call would add one more cover beneath the previous ones.
        removeAllViews()

        this.imageInfo = imageInfo
        var width = totalWidth
        // This is the fallback size when the URL has no dimensions; for a width of 1000 the height
        // is 650.
        var height = totalWidth * 2.6F / 4
        val picUrl = imageInfo?.thumbnailUrl

        // the thumbnail url carries the video size as "resize=w_<width>,h_<height>"
        val patternW = "^http.*resize=w_[1-9][0-9]*,h_[1-9][0-9]*"
        // matches() needs the whole URL to fit, so any text after the height digits falls back to
        // the default size; the leading 1-9 digit rules out zero sizes, so the divisions below
        // never divide by zero.
        val isMatch = picUrl?.matches(patternW.toRegex()) == true
        if (isMatch) {
            // Because the whole URL matched, the piece after ",h_" holds only the height digits.
            val szInfo = picUrl!!.split("resize=w_")[1].split(",h_")
            val bWidth = szInfo[0].toInt()
            val bHeight = szInfo[1].toInt()

            // A square video takes the portrait branch; at 1080 wide it becomes 720 by 720, since
            // the ratio 1 is under the 1.5 cap.
            if (bWidth > bHeight) {
                // Landscape keeps full width: for 1080 and a 1920x1080 video, 1080 / 1920 * 1080 =
                // 607, and 607 * 0.8 / 1080 ≈ 0.45 is raised to at least 0.6.
                height = ((width * 1F / bWidth * bHeight).toInt() * 0.8F / width).coerceAtLeast(0.6F) * width
            } else {
                // Portrait narrows to two thirds, e.g. 720; a 1080x1920 video scales to 1280, and
                // 1280 / 720 ≈ 1.78 is capped at 1.5.
                width = (totalWidth * 2F / 3).toInt()
                height = ((width * 1F / bWidth * bHeight).toInt() * 1F / width).coerceAtMost(1.5F) * width
            }
        }
        // The float height is cut down to whole pixels here.
        setMeasureView(width, height.toInt())
    }
}
