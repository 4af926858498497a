package no.syrorix.android.restserviceutils.task;

import android.content.Context;

/**
 * The steps of a BackgroundLoader. onLoadExecute runs off the UI thread, the others on it:
 * onLoadStart, then onLoadSuccess or onLoadError, then onLoadEnd.
 */
public interface BackgroundTask<T> {
    void onLoadStart();

    T onLoadExecute() throws Exception;

    void onLoadSuccess(T result);

    void onLoadError(Context context, Exception e);

    void onLoadEnd(Context context);
}
