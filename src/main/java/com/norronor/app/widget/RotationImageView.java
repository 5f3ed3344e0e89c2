package com.norronor.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The refresh icon of the Bluetooth device list. The app only shows it, so it is a plain image
 * view.
 */
public class RotationImageView extends AppCompatImageView {
    public RotationImageView(@NonNull Context context) {
        super(context);
    }

    public RotationImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
