package no.syrorix.android.restserviceutils.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a BackgroundTask: its execute step on a thread of its own, its other steps on the UI
 * thread.
 */
public class BackgroundLoader<T> {
    private final Context context;
    private final BackgroundTask<T> task;

    public BackgroundLoader(Context context, BackgroundTask<T> task) {
        this.context = context;
        this.task = task;
    }

    /**
     * Call on the UI thread: onLoadStart runs at once.
     */
    public void start() {
        task.onLoadStart();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final T result = task.onLoadExecute();
                handler.post(() -> {
                    task.onLoadSuccess(result);
                    task.onLoadEnd(context);
                });
            } catch (final Exception e) {
                handler.post(() -> {
                    task.onLoadError(context, e);
                    task.onLoadEnd(context);
                });
            }
        }).start();
    }
}
