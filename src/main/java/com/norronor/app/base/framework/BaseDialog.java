/*
 * A DialogFragment whose content comes from a delegate built by reflection from
 * getDelegateClass(), so the delegate needs an accessible no-argument constructor. onCreateView
 * creates the delegate and returns its root. onViewCreated then initialises the delegate's widgets
 * with the fragment arguments and calls the onCreate() hook. Size, gravity and animation are
 * stored in fields and applied by setPercent and again in onStart, so values set before the window
 * exists still take effect.
 */
package com.norronor.app.base.framework;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import library.common.framework.ui.activity.view.AppDelegate;

/**
 * A dialog whose views live in its delegate, sized by setPercent as fractions of the screen.
 */
public abstract class BaseDialog<T extends AppDelegate> extends DialogFragment {
    protected T viewDelegate;

    /**
     * Both start at 0, so without setPercent the window wraps its content and stays centred.
     */
    private float widthPercent;
    private float heightPercent;
    private int gravity = Gravity.CENTER;

    public abstract Class<T> getDelegateClass();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            viewDelegate = getDelegateClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked with the delegate class named, since
            // onCreateView cannot throw checked exceptions.
            throw new IllegalStateException("cannot create " + getDelegateClass(), e);
        }
        viewDelegate.create(requireActivity(), this, inflater, container);
        return viewDelegate.getRootView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDelegate.initWidget(getArguments());
        onCreate();
    }

    /** Runs once the delegate's views and the dialog exist. */
    public void onCreate() {
    }

    /** Whether the dialog slides in from the bottom. */
    public boolean isNeedAnim() {
        return false;
    }

    /**
     * The dialog's width and height as fractions of the screen's (0 wraps the content), and where
     * it stands.
     */
    public void setPercent(float widthPercent, float heightPercent, int gravity) {
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
        this.gravity = gravity;
        // If the dialog or its window does not exist yet this does nothing, and onStart applies
        // the stored values later.
        applyWindowSize();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowSize();
    }

    private void applyWindowSize() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: widthPercent 1 on a 1080-pixel-wide screen gives 1080, 0.5 gives 540, and 0 or
        // below gives WRAP_CONTENT.
        int width = widthPercent <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (metrics.widthPixels * widthPercent);
        int height = heightPercent <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (metrics.heightPixels * heightPercent);
        // A transparent background lets the content layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(width, height);
        window.setGravity(gravity);
        if (isNeedAnim()) {
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }

    @Override
    public void onDestroyView() {
        // The delegate is released while its views still exist, before the fragment drops them.
        viewDelegate.onDestroy();
        super.onDestroyView();
    }

    public <X> void observe(LiveData<X> liveData, Observer<X> observer) {
        liveData.observe(this, observer);
    }
}
