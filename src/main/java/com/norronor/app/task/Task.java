package com.norronor.app.task;

import com.norronor.app.base.framework.InfoResult;

/**
 * A piece of work run off the main thread by TaskExecutor. id names the work (a resource id) and
 * comes back as the what of the message that carries the result; tag is who asked for it.
 */
public abstract class Task {
    public final int id;
    public final Object tag;

    public Task(int id, Object tag) {
        this.id = id;
        this.tag = tag;
    }

    /** Does the work on a background thread; null when it failed. */
    public abstract InfoResult doInBackground();
}
