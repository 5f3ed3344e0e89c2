package com.norronor.app.task;

import android.os.Message;

import com.norronor.app.base.framework.InfoResult;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread and posts each result app-wide on EventBus
 * as a Message whose what is the task's id and whose obj is its InfoResult (null when it failed),
 * as BaseActivity.onResponse receives.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /** A daemon thread, so a pending task never keeps the process alive. */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Task task) {
        executor.execute(() -> {
            InfoResult result = task.doInBackground();
            Message message = Message.obtain();
            message.what = task.id;
            message.obj = result;
            EventBus.getDefault().post(message);
        });
    }
}
