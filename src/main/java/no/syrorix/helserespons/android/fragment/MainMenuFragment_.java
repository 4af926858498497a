/*
 * Subclass of MainMenuFragment that adds its dependencies, views and click handlers, and moves two
 * methods onto specific threads. onCreate makes this instance's notifier current, creates the
 * prefs and api objects, and registers itself as listener. Once onCreateView has set the root
 * view, onViewCreated fires the notifier, which calls onViewChanged to look up the widgets by id,
 * attach the button listeners and finally call init. showError is posted to the UI thread and
 * updateDefaultMedicalCentre runs on a background executor, each delegating to the superclass.
 * onDestroyView drops the view references again.
 */
package no.syrorix.helserespons.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.android.view.MyAppointmentsView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainMenuFragment_
    extends MainMenuFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier in onCreate, and tells
     * each of them in onViewCreated that the views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for the BeanHolder interface, keyed by class; putBean overwrites any earlier
     * entry for the same class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    /**
     * Root view returned from onCreateView; it is null before creation and after onDestroyView,
     * which makes internalFindViewById return null at those times.
     */
    private View contentView_;

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // The unchecked cast holds because putBean's signature ties each stored value's type to
        // its class key; an unknown class yields null.
        T instance = ((T)beans_.get(beanClass));
        if (instance == null) {
            return null;
        }
        return instance;
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    protected void showError(final java.lang.Exception e) {
        // Posts the superclass handler to the main thread with no delay, so it can be called from
        // a background thread; the call returns before the error is shown.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MainMenuFragment_.super.showError(e);
            }
        }
        , 0);
    }

    protected void updateDefaultMedicalCentre(final MedicalCentre defaultMC) {
        // Runs the superclass update as a background task and returns at once; any Throwable is
        // handed to the default uncaught exception handler rather than ending silently inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    MainMenuFragment_.super.updateDefaultMedicalCentre(defaultMC);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_: registerOnViewChangedListener adds to whichever notifier is
        // current, so this listener lands in this fragment's own notifier, and the previous
        // notifier is put back afterwards.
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
        // A view from the superclass takes priority; only when it returns null is main_menu
        // inflated, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.main_menu, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields after super lets the old view tree be released; lookups and widget
        // fields stay null until the next onViewChanged.
        contentView_ = null;
        heading = null;
        welcomeMessage = null;
        myAppointmentsView = null;
        myAppointmentsProgressbar = null;
        notificationsErrorWrapper = null;
    }

    private void init_(Bundle savedInstanceState) {
        // prefs and api are set here, before super.onCreate, so they already exist when the
        // superclass's onCreate and later init run.
        prefs = new SharedPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        api = API_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that contentView_ is set, so the id lookups can find the
        // widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The builder's build creates this subclass rather than a plain MainMenuFragment, so the
     * wiring in this class takes effect.
     */
    public static MainMenuFragment_ .FragmentBuilder_ builder() {
        return new MainMenuFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the layout; for the buttons below, a
        // null result skips attaching that listener.
        heading = ((TextView) hasViews.internalFindViewById(R.id.heading));
        welcomeMessage = ((TextView) hasViews.internalFindViewById(R.id.welcome_message));
        myAppointmentsView = ((MyAppointmentsView) hasViews.internalFindViewById(R.id.my_appointments_view));
        myAppointmentsProgressbar = ((ProgressBar) hasViews.internalFindViewById(R.id.my_appointments_progressbar));
        notificationsErrorWrapper = ((ViewGroup) hasViews.internalFindViewById(R.id.notifications_error_wrapper));
        View view_FixNotificationPermissionsButton = hasViews.internalFindViewById(R.id.fix_notification_permissions_button);
        View view_AppointmentBookButton = hasViews.internalFindViewById(R.id.main_button_appointment_book);
        View view_PasientPostButton = hasViews.internalFindViewById(R.id.main_button_pasientpost);
        View view_PrescriptionButton = hasViews.internalFindViewById(R.id.main_button_prescription);
        View view_OtherButton = hasViews.internalFindViewById(R.id.main_button_other);
        if (view_FixNotificationPermissionsButton!= null) {
            view_FixNotificationPermissionsButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainMenuFragment_.this.fixNotificationPermissionsButton();
                }
            });
        }
        if (view_AppointmentBookButton!= null) {
            view_AppointmentBookButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainMenuFragment_.this.onAppointmentBookButtonClick();
                }
            });
        }
        if (view_PasientPostButton!= null) {
            view_PasientPostButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainMenuFragment_.this.onPasientPostButtonClick();
                }
            });
        }
        if (view_PrescriptionButton!= null) {
            view_PrescriptionButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainMenuFragment_.this.onPrescriptionButtonClick();
                }
            });
        }
        if (view_OtherButton!= null) {
            view_OtherButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainMenuFragment_.this.onOtherButtonClick();
                }
            });
        }
        // init runs last, after every widget field and click listener is in place.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each login request code routes to its own result handler. Any other code is only passed
        // to super.
        switch (requestCode) {
            case REQUEST_LOGIN_TO_APPOINTMENT_BOOK:
                onLoginToAppointmentBookResult(resultCode, data);
                break;
            case REQUEST_LOGIN_TO_PRESCRIPTION:
                onLoginToPrescriptionResult(resultCode, data);
                break;
            case REQUEST_LOGIN_TO_OTHER:
                onLoginToOtherResult(resultCode, data);
                break;
        }
    }

    public static class FragmentBuilder_
    extends FragmentBuilder<MainMenuFragment_ .FragmentBuilder_ , MainMenuFragment > {


        @Override
        public MainMenuFragment build() {
            // args holds the arguments collected by the builder, handed to the fragment before it
            // is returned.
            MainMenuFragment_ fragment_ = new MainMenuFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
