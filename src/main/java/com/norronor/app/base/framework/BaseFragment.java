package com.norronor.app.base.framework;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import library.common.framework.ui.activity.view.AppDelegate;

/**
 * A page whose views live in its delegate. In a pager only the current page is resumed, so
 * onShow() and onHide() follow the page coming into and out of view.
 */
public abstract class BaseFragment<T extends AppDelegate> extends Fragment {
    protected T viewDelegate;

    public abstract Class<T> getDelegateClass();

    public T getViewDelegate() {
        return viewDelegate;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            viewDelegate = getDelegateClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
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

    /** Runs once the delegate's views exist. */
    public void onCreate() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
        viewDelegate.onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        onHide();
    }

    @Override
    public void onDestroyView() {
        viewDelegate.onDestroy();
        super.onDestroyView();
    }

    public <X> void observe(LiveData<X> liveData, Observer<X> observer) {
        liveData.observe(getViewLifecycleOwner(), observer);
    }

    /** Receives the app-wide messages posted on EventBus, once a subclass registers itself. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(Message message) {
    }
}
