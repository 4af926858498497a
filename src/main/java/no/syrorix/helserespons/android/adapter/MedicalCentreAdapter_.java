/*
 * Prepares the adapter and moves its work between threads. init_ obtains the layout inflater and
 * an API instance for the context. fetchFromDB and fetchFromServer run as BackgroundExecutor
 * tasks, while onFetchSuccess and onFetchFailed are posted to the UI thread, so the adapter's
 * items change only there. The base fetchFromDB calls the overridden fetchFromServer, so the
 * server request becomes a separate background task, and its failures no longer reach
 * fetchFromDB's catch.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.model.MedicalCentre;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class MedicalCentreAdapter_
        extends MedicalCentreAdapter {
    private Context context_;
    private Object rootFragment_;

    /**
     * super(context) runs the base field initializers before init_ sets inflater and api.
     */
    private MedicalCentreAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    private MedicalCentreAdapter_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MedicalCentreAdapter_ getInstance_(Context context) {
        return new MedicalCentreAdapter_(context);
    }

    public static MedicalCentreAdapter_ getInstance_(Context context, Object rootFragment) {
        return new MedicalCentreAdapter_(context, rootFragment);
    }

    private void init_() {
        inflater = ((LayoutInflater) context_.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The root fragment, if any, is handed on to the API factory.
        api = API_.getInstance_(context_, rootFragment_);
    }

    /**
     * Recreates both the inflater and the API instance for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    protected void onFetchSuccess(final ArrayList<MedicalCentre> medicalCentres) {
        // A zero delay posts the base method to the main thread as soon as possible.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MedicalCentreAdapter_.super.onFetchSuccess(medicalCentres);
            }
        }, 0L);
    }

    @Override
    protected void onFetchFailed(final RestServiceException e) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MedicalCentreAdapter_.super.onFetchFailed(e);
            }
        }, 0L);
    }

    @Override
    protected void fetchFromDB() {
        // Any throwable from the base method, including one raised on the cache path, is passed to
        // the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MedicalCentreAdapter_.super.fetchFromDB();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void fetchFromServer() {
        // Runs the server request and database rewrite off the calling thread. Its results reach
        // the UI through the overridden callbacks above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MedicalCentreAdapter_.super.fetchFromServer();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
