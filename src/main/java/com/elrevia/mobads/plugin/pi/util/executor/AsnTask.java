/*
 * Runs the subclasses' background work on one shared cached thread pool. execute may be called
 * from any thread, and the value doInBackground returns is discarded.
 */
package com.elrevia.mobads.plugin.pi.util.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A task whose doInBackground runs off the main thread. */
public abstract class AsnTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected abstract Object doInBackground();

    public void execute() {
        EXECUTOR.execute(this::doInBackground);
    }
}
