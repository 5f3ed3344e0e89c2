/*
 * Shows a grid's pictures one per page in a pager, starting at the index passed in CURRENT_ITEM,
 * with the list taken from the IMAGE_INFO extra. Each page loads its full-size url through the
 * grid's shared NineGridView.mImageLoader. A page change updates the counter text. A long press
 * hands the page's current drawable to SaveImageTask. The outcome comes back as an EventBus
 * Message, so the activity must stay registered between onCreate and onDestroy to see it.
 */
package com.norronor.library.gridview.preview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norronor.app.base.framework.InfoResult;
import com.norronor.app.task.SaveImageTask;
import com.norronor.app.util.ImageHelper;
import com.norronor.library.gridview.ImageInfo;
import com.norronor.library.gridview.NineGridView;
import com.norronor.library.gridview.R;
import com.norronor.library.gridview.databinding.ActivityPreviewBinding;
import com.norronor.library.gridview.databinding.ItemPhotoviewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Shows a grid's pictures large, one a page, from the one tapped: a swipe turns the page, the
 * position shows as "3/9", and a long press saves the picture shown to the album (SaveImageTask).
 */
public class ImagePreviewActivity extends Activity {
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private ActivityPreviewBinding binding;
    private List<ImageInfo> imageInfo;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The list arrives as a Serializable extra from whoever starts the activity; a missing
        // CURRENT_ITEM means the first page.
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        binding.viewPager.setAdapter(new PreviewAdapter());
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        binding.viewPager.setCurrentItem(current, false);
        // The counter is also set here directly, because selecting page 0 on a fresh pager changes
        // nothing and so fires no onPageSelected.
        showPosition(current);
        EventBus.getDefault().register(this);
    }

    private void showPosition(int position) {
        // Pages are counted from 0, so index 2 of nine pictures fills the format string with 3 and
        // 9, showing "3/9".
        binding.tvPager.setText(getString(R.string.preview_image_index, position + 1, imageInfo.size()));
    }

    /** The saved picture's result, posted by TaskExecutor. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(Message message) {
        // Every Message posted on the bus reaches this subscriber, so any other id is ignored.
        if (message.what != R.id.saveImage) {
            return;
        }
        InfoResult<?> result = (InfoResult<?>) message.obj;
        // On success the toast shows the result's message text; a null result or a failure shows
        // the failure text.
        if (result != null && result.isSuccess()) {
            Toast.makeText(this, getString(R.string.preview_image_saved, result.getMsg()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.preview_image_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // attachToRoot true adds the page to the container; its root is returned as the key
            // object that isViewFromObject compares by identity.
            ItemPhotoviewBinding page = ItemPhotoviewBinding.inflate(getLayoutInflater(), container, true);
            if (NineGridView.mImageLoader != null) {
                NineGridView.mImageLoader.onDisplayImage(ImagePreviewActivity.this, page.pv, imageInfo.get(position).bigImageUrl);
            }
            // The progress bar is hidden at once rather than after the load finishes.
            page.pb.setVisibility(View.GONE);
            page.pv.setOnLongClickListener(v -> {
                Drawable drawable = page.pv.getDrawable();
                if (drawable == null) {
                    // Returning false while nothing is loaded leaves the long press unconsumed.
                    return false;
                }
                SaveImageTask.save(ImagePreviewActivity.this, ImageHelper.drawableToBitmap(drawable));
                return true;
            });
            return page.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the page root that instantiateItem returned.
            container.removeView((View) object);
        }
    }
}
