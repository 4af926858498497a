/*
 * Runs the PeopleAdapter database read on a background thread through BackgroundExecutor and hands
 * its success and failure callbacks back to the UI thread through UiThreadExecutor, so the
 * adapter's rows change on the UI thread. It also supplies the LayoutInflater that getView needs,
 * taken from the context at construction and again on rebind. Both constructors are private, so
 * instances come from the getInstance_ factories.
 */
package no.syrorix.helserespons.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.model.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class PeopleAdapter_ extends PeopleAdapter {
    private Context context_;
    private Object rootFragment_;

    private PeopleAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    private PeopleAdapter_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static PeopleAdapter_ getInstance_(Context context) {
        return new PeopleAdapter_(context);
    }

    public static PeopleAdapter_ getInstance_(Context context, Object rootFragment) {
        return new PeopleAdapter_(context, rootFragment);
    }

    private void init_() {
        inflater = ((LayoutInflater) context_.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    /**
     * Only the inflater's context changes; the ArrayAdapter keeps the context passed to its
     * constructor.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    protected void onFetchSuccess(final ArrayList<Person> list) {
        // Queues the parent call on the UI thread with no delay instead of running it on the
        // calling thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PeopleAdapter_.super.onFetchSuccess(list);
            }
        }, 0L);
    }

    @Override
    protected void onFetchFailed(final RestServiceException e) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PeopleAdapter_.super.onFetchFailed(e);
            }
        }, 0L);
    }

    @Override
    protected void fetchFromDB() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PeopleAdapter_.super.fetchFromDB();
                } catch (Throwable e) {
                    // Anything the background read throws beyond what fetchFromDB catches goes to
                    // the default uncaught exception handler rather than being lost on the worker
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
