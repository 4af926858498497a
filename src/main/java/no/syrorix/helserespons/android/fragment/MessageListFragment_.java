/*
 * Subclass of MessageListFragment that adds its dependencies, binds its views, and moves three
 * methods onto specific threads. In onCreate, init_ creates the prefs, the message adapter and the
 * API object while this instance's notifier is current, so the listener registration lands there.
 * onViewCreated then fires the notifier, and onViewChanged looks up the list, swipe container and
 * empty view before calling init. messageUpdateError and message are posted to the UI thread and
 * updateMessages runs on a background executor, each calling the superclass version. onDestroyView
 * clears the view fields again.
 */
package no.syrorix.helserespons.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.MessageAdapter_;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageListFragment_
    extends MessageListFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class for the BeanHolder interface; putBean replaces any earlier entry.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    /**
     * Null before onCreateView and after onDestroyView; view lookups return null during those
     * times.
     */
    private View contentView_;

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // putBean's signature ties each value's type to its key, which keeps this cast consistent;
        // an unknown class yields null.
        T instance = ((T)beans_.get(beanClass));
        if (instance == null) {
            return null;
        }
        return instance;
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    protected void messageUpdateError(final RestServiceException e) {
        // Posted with zero delay, so a caller such as the background fetch returns before the UI
        // work runs.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MessageListFragment_.super.messageUpdateError(e);
            }
        }
        , 0);
    }

    protected void message(final String errorMessage) {
        // Lets the alert be requested from any thread; the superclass method runs on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MessageListFragment_.super.message(errorMessage);
            }
        }
        , 0);
    }

    @Override
    protected void updateMessages(final Context c) {
        // Returns at once; any Throwable that escapes the superclass method, which itself handles
        // only RestServiceException, goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    MessageListFragment_.super.updateMessages(c);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so that registerOnViewChangedListener adds this fragment to its
        // own notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View > T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes priority; otherwise message_list is inflated without
        // attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.message_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        messageList = null;
        swipeContainer = null;
        emptyView = null;
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new SharedPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before super.onCreate, so init and onResume find the adapter and the API object
        // already set.
        messageAdapter = MessageAdapter_.getInstance_(getActivity(), this);
        api = API_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that contentView_ is set, so the lookups below can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MessageListFragment_ .FragmentBuilder_ builder() {
        return new MessageListFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        messageList = ((ListView) hasViews.internalFindViewById(R.id.message_list));
        swipeContainer = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container));
        emptyView = hasViews.internalFindViewById(R.id.empty);
        // Called last because init uses all three fields set above.
        init();
    }

    public static class FragmentBuilder_
    extends FragmentBuilder<MessageListFragment_ .FragmentBuilder_ , MessageListFragment > {


        @Override
        public MessageListFragment build() {
            // Builds this subclass so the injection and thread wrappers apply, and passes it the
            // builder's arguments.
            MessageListFragment_ fragment_ = new MessageListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
