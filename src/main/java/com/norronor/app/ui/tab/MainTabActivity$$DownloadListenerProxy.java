package com.norronor.app.ui.tab;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Hands Aria's download events to MainTabActivity's @Download methods. Aria's register() looks this
 * class up by name; its annotation processor would write it, and is not served, so it is written here.
 */
public final class MainTabActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private MainTabActivity obj;

    @Override
    public void setListener(Object obj) {
        this.obj = (MainTabActivity) obj;
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        obj.taskRunning(task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        obj.taskComplete(task);
    }
}
