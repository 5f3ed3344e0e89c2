package com.norronor.library.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to nine pictures in a grid: one picture alone at its own size, two or four in two
 * columns, the others in three. The cells come from the adapter, which also handles their taps;
 * the pictures are loaded by the app-wide mImageLoader.
 */
public class NineGridView extends ViewGroup {

    /** Loads a picture's url into a cell. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    /** Set once by the app; until then cells keep their placeholder. */
    public static ImageLoader mImageLoader;

    private static final int MAX_IMAGE_SIZE = 9;

    /** Largest side of a lone picture, in pixels. */
    protected int singleImageSize;
    /** Width over height of a lone picture. */
    protected float singleImageRatio = 1.0f;
    /** Space between cells, in pixels. */
    protected int gridSpacing;
    protected int columnCount;
    protected int rowCount;
    protected int gridWidth;
    protected int gridHeight;
    protected List<ImageInfo> mImageInfo;
    protected NineGridViewAdapter mAdapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        singleImageSize = dp(250);
        gridSpacing = dp(3);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Shows the adapter's pictures, the first nine of them; with none the grid is hidden. */
    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        List<ImageInfo> info = adapter.getImageInfo();
        if (info == null || info.isEmpty()) {
            mImageInfo = null;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(info.size(), MAX_IMAGE_SIZE);
        mImageInfo = new ArrayList<>(info.subList(0, count));
        columnCount = count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
        rowCount = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.generateImageView(getContext());
            final int index = i;
            imageView.setOnClickListener(v ->
                    mAdapter.onImageItemClick(getContext(), this, index, mImageInfo));
            addView(imageView);
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, mImageInfo.get(i).thumbnailUrl);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onDefaultMeasure(widthMeasureSpec, heightMeasureSpec);
        int cellWidth = MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
    }

    /**
     * Works out the cell size and this view's size: a lone picture at most singleImageSize wide
     * with singleImageRatio, otherwise square cells filling the width.
     */
    public void onDefaultMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int sizeWidth = width - getPaddingLeft() - getPaddingRight();
        if (mImageInfo != null && !mImageInfo.isEmpty()) {
            if (mImageInfo.size() == 1) {
                gridWidth = Math.min(singleImageSize, sizeWidth);
                gridHeight = (int) (gridWidth / singleImageRatio);
            } else {
                gridWidth = (sizeWidth - gridSpacing * (columnCount - 1)) / columnCount;
                gridHeight = gridWidth;
            }
            width = getPaddingLeft() + gridWidth * columnCount + (columnCount - 1) * gridSpacing + getPaddingRight();
            height = getPaddingTop() + gridHeight * rowCount + (rowCount - 1) * gridSpacing + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + (gridWidth + gridSpacing) * column;
            int top = getPaddingTop() + (gridHeight + gridSpacing) * row;
            child.layout(left, top, left + gridWidth, top + gridHeight);
        }
    }
}
