/*
 * Ties a scan-kit RemoteView to an activity or fragment lifecycle. An onCreate overload registers
 * this object as a lifecycle observer and forwards the saved state to the view. After that, each
 * start, resume, pause, stop and destroy event is passed on to the view. Every forward is skipped
 * when the view is null.
 */
package com.norronor.app.ui.serve.scan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hms.hmsscankit.RemoteView;

/**
 * Forwards lifecycle events to the scan {@link RemoteView}.
 */
public final class RemoteViewManager implements DefaultLifecycleObserver {

    public final RemoteView remoteView;

    public RemoteViewManager(RemoteView remoteView) {
        this.remoteView = remoteView;
    }

    public final RemoteView getRemoteView() {
        return this.remoteView;
    }

    public final void onCreate(AppCompatActivity activity, Bundle savedInstanceState) {
        Lifecycle lifecycle = activity.getLifecycle();
        this.onCreate(lifecycle, savedInstanceState);
    }

    public final void onCreate(Fragment fragment, Bundle savedInstanceState) {
        Lifecycle lifecycle = fragment.getLifecycle();
        this.onCreate(lifecycle, savedInstanceState);
    }

    /**
     * Both other overloads funnel into this one. Registration happens before remoteView.onCreate,
     * and addObserver replays missed events at once. So if this runs after the owner has started,
     * the view receives onStart and onResume before its onCreate.
     */
    public final void onCreate(Lifecycle lifecycle, Bundle savedInstanceState) {
        lifecycle.addObserver(this);
        if (this.remoteView != null) {
            this.remoteView.onCreate(savedInstanceState);
        }

    }

    /**
     * The lifecycle onCreate callback is not overridden, so the view gets onCreate only from the
     * explicit call above, where the Bundle is available.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (this.remoteView != null) {
            this.remoteView.onDestroy();
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (this.remoteView != null) {
            this.remoteView.onPause();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (this.remoteView != null) {
            this.remoteView.onResume();
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        if (this.remoteView != null) {
            this.remoteView.onStart();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (this.remoteView != null) {
            this.remoteView.onStop();
        }
    }
}
