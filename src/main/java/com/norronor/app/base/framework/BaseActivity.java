package com.norronor.app.base.framework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import library.common.framework.ui.activity.view.AppDelegate;

/**
 * A screen whose views live in its delegate: it creates the delegate of getDelegateClass(), shows
 * its views, hands it the intent, then calls the onCreate() hook.
 */
public abstract class BaseActivity<T extends AppDelegate> extends AppCompatActivity {
    protected T viewDelegate;

    private boolean swipeBackEnable = true;

    public abstract Class<T> getDelegateClass();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            viewDelegate = getDelegateClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + getDelegateClass(), e);
        }
        viewDelegate.create(this, null, getLayoutInflater(), null);
        setContentView(viewDelegate.getRootView());
        viewDelegate.initWidget(getIntent());
        onCreate();
    }

    /** Runs once the delegate's views are shown. */
    public void onCreate() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewDelegate.onShow();
    }

    @Override
    protected void onDestroy() {
        viewDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewDelegate.onActivityResult(requestCode, resultCode, data);
    }

    public <X> void observe(LiveData<X> liveData, Observer<X> observer) {
        liveData.observe(this, observer);
    }

    /**
     * Receives the app-wide messages posted on EventBus, once a subclass registers itself: arg1 is
     * 101 (the host changed), 102 (signed in), 103 (signed out) or 401 (the session expired).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(Message message) {
    }

    public T getViewDelegate() {
        return viewDelegate;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }
}
