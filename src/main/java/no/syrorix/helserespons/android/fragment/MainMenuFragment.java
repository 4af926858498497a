/*
 * The main menu screen. On each resume it refreshes the default medical centre chosen in
 * preferences, reloads the user's appointments and decides whether to show a
 * notification-permission warning. Appointments are fetched in a BackgroundLoader task for every
 * person stored on the device. Each item is tagged with its owner's SSN, so a cancel from the
 * popup menu can send it. The three order buttons open their screen directly for a registered
 * user; otherwise they go through registration and retry when it succeeds. A broadcast receiver,
 * registered only between onResume and onPause, reloads appointments when messages are updated.
 */
package no.syrorix.helserespons.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.architectureutils.intent.IntentUtility;
import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.android.restserviceutils.task.BackgroundLoader;
import no.syrorix.android.restserviceutils.task.BackgroundTask;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.activity.AppointmentBookActivity_;
import no.syrorix.helserespons.android.activity.OtherOrderActivity_;
import no.syrorix.helserespons.android.activity.PrescriptionOrderActivity_;
import no.syrorix.helserespons.android.activity.RegistrationActivity_;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.envelope.AppointmentListResponse;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.AppointmentItem;
import no.syrorix.helserespons.android.model.Doctor;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.android.view.MyAppointmentsView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.http.HttpStatus;

@EFragment
public class MainMenuFragment extends Fragment {

    /**
     * The request codes keep the three registration results apart, so each result retries the
     * button that started it.
     */
    protected static final int REQUEST_LOGIN_TO_APPOINTMENT_BOOK = 1;
    protected static final int REQUEST_LOGIN_TO_PRESCRIPTION = 2;
    protected static final int REQUEST_LOGIN_TO_OTHER = 3;

    @Bean
    protected API api;

    @Pref
    protected SharedPrefs_ prefs;

    @ViewById
    protected TextView heading;

    @ViewById
    protected TextView welcomeMessage;

    @ViewById
    protected MyAppointmentsView myAppointmentsView;

    @ViewById
    protected ProgressBar myAppointmentsProgressbar;

    @ViewById
    protected ViewGroup notificationsErrorWrapper;

    @Override
    public void onResume() {
        super.onResume();
        // Looks up the centre by the id saved in preferences. When no row matches, the heading and
        // the welcome text keep their current values.
        MedicalCentre defaultMC = HelseresponsDB.getInstance(getContext()).medicalCentre().get(prefs.defaultMedicalCentre().get());
        if (defaultMC != null) {
            // The heading and the welcome text below are taken from this row as it was read before
            // the refresh, so data saved by the refresh shows only on the next resume.
            updateDefaultMedicalCentre(defaultMC);
            heading.setText(defaultMC.getName());
            welcomeMessage.setText(defaultMC.getWelcomeMessage());
            // isEmpty treats null and empty text alike, and hides the welcome view in both cases.
            welcomeMessage.setVisibility(TextUtils.isEmpty(defaultMC.getWelcomeMessage()) ? View.GONE : View.VISIBLE);
        }

        // Registered here and unregistered in onPause, so updates arrive only while this screen is
        // resumed.
        getActivity().registerReceiver(messageUpdatedReceiver, new IntentFilter(MessageListFragment.BROADCAST_ACTION_MESSAGES_UPDATED));

        // Update user appointments
        loadAppointments();

        boolean areNotificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
        // The warning shows only for a registered user whose notifications are off. Unregistered
        // gives GONE; registered with notifications on gives GONE; registered with notifications
        // off gives VISIBLE.
        notificationsErrorWrapper.setVisibility(!HelseresponsApplication.isUserRegistered(requireContext()) ||
            areNotificationsEnabled ?
            View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and that case is ignored here.
            getActivity().unregisterReceiver(messageUpdatedReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    @AfterViews
    protected void init() {
        // Each tap on an appointment opens a popup menu anchored on the tapped view.
        myAppointmentsView.setOnAppointmentClickListener((AppointmentItem item, View anchor) -> {
            PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
            popupMenu.inflate(R.menu.my_appointments_popup_menu);

            // Cancel is offered only for appointments in the PENDING or CONFIRMED state.
            popupMenu.getMenu().findItem(R.id.popup_action_cancel).setVisible(item.getState().equals(AppointmentItem.State.PENDING) || item.getState().equals(AppointmentItem.State.CONFIRMED));

            popupMenu.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == R.id.popup_action_cancel) {
                    cancelAppointment(item);
                    return true;
                } else if (menuItem.getItemId() == R.id.popup_action_add_to_calendar) {
                    // Passes the appointment to a calendar app as a prefilled private event. Start
                    // and end are the milliseconds since the epoch from each Date's getTime().
                    Intent intent = new Intent(Intent.ACTION_INSERT);
                    intent.setType("vnd.android.cursor.item/event");
                    intent.putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
                    intent.putExtra(CalendarContract.Events.TITLE, item.getCompanyname());
                    intent.putExtra(CalendarContract.Events.ALL_DAY, false);
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, item.getStarttime().getTime());
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, item.getEndtime().getTime());

                    startActivity(intent);
                    return true;
                }
                // Menu items other than these two are not handled here.
                return false;
            });
            popupMenu.show();
        });
    }

    /**
     * Fetches the centre from the API, deletes every doctor row, refills the doctor table only
     * when the centre uses doctors for appointments or prescriptions, and then saves the centre.
     * Any exception goes to showError, and the steps finished before it are not undone. For
     * example, a failed doctor fetch after the delete leaves the doctor table empty.
     */
    protected void updateDefaultMedicalCentre(MedicalCentre defaultMC) {
        try {
            // Fetch the default medical centre
            MedicalCentre medicalCentre = api.call(service -> service.getMedicalCentre(defaultMC.getCodeId()));

            // Delete doctor rows from db
            HelseresponsDB.getInstance(getActivity())
                .doctor()
                .deleteAll();
            if (medicalCentre.hasDoctorsInAppointment() || medicalCentre.hasDoctorsInPrescription()) {
                // Fetch list of doctors for this medical centre
                ArrayList<Doctor> doctors = api.call(service -> service.getDoctors(medicalCentre.getCodeId()));

                // Save the new doctors to the db
                HelseresponsDB.getInstance(getActivity())
                    .doctor()
                    .insert(doctors);
            }

            // Save new medical centre
            HelseresponsDB.getInstance(getActivity()).medicalCentre().insert(medicalCentre);
        } catch(Exception ex) {
            showError(ex);
        }
    }

    protected void showError(Exception ex) {
        // Validate that this fragment is added to its activity, before trying to get string.
        if (isAdded()) {
            // Falls back to the could_not_connect text when there is no exception or the exception
            // has no message.
            String message = ex != null && ex.getMessage() != null
                ? ex.getMessage()
                : getString(R.string.could_not_connect);
            HelseresponsApplication.alert(getActivity(), message);
        }
    }

    @Click
    protected void fixNotificationPermissionsButton() {
        // Opens the notification settings; onResume works out the warning's visibility again when
        // the user comes back.
        startActivity(IntentUtility.getNotificationSettingIntent(requireContext()));
    }

    @Click
    protected void onAppointmentBookButtonClick() {
        // Unregistered users go to registration first, and its result decides whether the
        // appointment book opens.
        if (HelseresponsApplication.isUserRegistered(getActivity())) {
            AppointmentBookActivity_
                .intent(this)
                .start();
        } else {
            RegistrationActivity_
                .intent(this)
                .startForResult(REQUEST_LOGIN_TO_APPOINTMENT_BOOK);
        }
    }

    @OnActivityResult(REQUEST_LOGIN_TO_APPOINTMENT_BOOK)
    protected void onLoginToAppointmentBookResult(int resultCode, Intent data) {
        // Only RESULT_OK retries the click. The retry checks registration again, so a user who is
        // still unregistered is sent to registration once more.
        if (resultCode == Activity.RESULT_OK) {
            onAppointmentBookButtonClick();
        }
    }

    @Click
    protected void onPasientPostButtonClick() {
        // Any failure to start the view intent, such as no app being able to handle it, shows a
        // toast instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("https://pasientpost.no/login"));
            startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(requireContext(), R.string.no_browser_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    protected void onPrescriptionButtonClick() {
        // Uses the same registration check as the appointment book, with its own request code.
        if (HelseresponsApplication.isUserRegistered(getActivity())) {
            PrescriptionOrderActivity_
                .intent(this)
                .start();
        } else {
            RegistrationActivity_
                .intent(this)
                .startForResult(REQUEST_LOGIN_TO_PRESCRIPTION);
        }
    }

    @OnActivityResult(REQUEST_LOGIN_TO_PRESCRIPTION)
    protected void onLoginToPrescriptionResult(int resultCode, Intent data) {
        // Opens prescription ordering again only after a successful registration.
        if (resultCode == Activity.RESULT_OK) {
            onPrescriptionButtonClick();
        }
    }

    @Click
    protected void onOtherButtonClick() {
        // Uses the same registration check as the appointment book, with its own request code.
        if (HelseresponsApplication.isUserRegistered(getActivity())) {
            OtherOrderActivity_
                .intent(this)
                .start();
        } else {
            RegistrationActivity_
                .intent(this)
                .startForResult(REQUEST_LOGIN_TO_OTHER);
        }
    }

    @OnActivityResult(REQUEST_LOGIN_TO_OTHER)
    protected void onLoginToOtherResult(int resultCode, Intent data) {
        // Opens other orders again only after a successful registration.
        if (resultCode == Activity.RESULT_OK) {
            onOtherButtonClick();
        }
    }

    /**
     * Start shows the progress bar, execute fetches the appointments, success tags and binds them,
     * error alerts and clears the list, and end hides the bar. The callbacks that touch views
     * check isAdded, because the fragment may have left its activity by the time the task reports
     * back.
     */
    public void loadAppointments() {
        // Send request
        new BackgroundLoader<>(getContext(), new BackgroundTask<List<AppointmentListResponse>>() {
            @Override
            public void onLoadStart() {
                if (isAdded()) {
                    myAppointmentsProgressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public List<AppointmentListResponse> onLoadExecute() throws Exception {
                HelseresponsDB db = HelseresponsDB.getInstance(getContext());

                // If user is registered, then update appointments from api
                if (HelseresponsApplication.isUserRegistered(getContext())) {
                    // Get all ssn's + birthdates stored in local database
                    List<String> socialSecurityNumbers = new ArrayList<>();
                    // The default person comes first, followed by every other stored person. For
                    // entries A, B and C the request carries "A,B,C".
                    socialSecurityNumbers.add(db.person().getDefault().getBirthDateAndSSN());
                    for(Person p : db.person().getAllExceptDefault()) {
                        socialSecurityNumbers.add(p.getBirthDateAndSSN());
                    }

                    // Fetch appointments for each patient
                    return api.call(service -> service.getAppointments(TextUtils.join(",", socialSecurityNumbers)));
                } else {
                    // For an unregistered user the empty list flows to onLoadSuccess, which binds
                    // an empty list.
                    return new ArrayList<>();
                }
            }

            @Override
            public void onLoadSuccess(List<AppointmentListResponse> data) {
                // The responses group appointments by person. Copying each response's SSN onto its
                // items lets cancelAppointment send the SSN with the booking id. This loop runs
                // even when the fragment is detached, because it only changes the data.
                for(AppointmentListResponse response : data) {
                    String ssn = response.getSocialSecurityNumber();
                    for(AppointmentItem item : response.getAppointments()) {
                        item.setSocialSecurityNumber(ssn);
                    }
                }

                if (isAdded()) {
                    myAppointmentsView.bind(data);
                }
            }

            @Override
            public void onLoadError(Context ctx, Exception ex) {
                if (isAdded()) {
                    if (!(ex instanceof RestServiceException) || !HttpStatus.UNAUTHORIZED.equals(((RestServiceException) ex).getStatusCode())) {
                        // No error message when the request was unauthorized
                        HelseresponsApplication.alert(ctx, getString(R.string.could_not_connect));
                    }
                    // After any error the view is bound to an empty list, so appointments from an
                    // earlier load are not left on screen.
                    myAppointmentsView.bind(new ArrayList<>());
                }
            }

            @Override
            public void onLoadEnd(Context ctx) {
                if (isAdded()) {
                    myAppointmentsProgressbar.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    private void cancelAppointment(final AppointmentItem appointment) {
        // Cancels one appointment by its booking request id and its owner's SSN.
        new BackgroundLoader<>(getContext(), new BackgroundTask<Void>() {
            @Override
            public void onLoadStart() {
                myAppointmentsProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public Void onLoadExecute() throws Exception {
                // api.call takes a lambda that returns a value; returning null fits the Void
                // result type.
                return api.call(service -> {
                    service.cancelAppointment(appointment.getBookingRequestId(), appointment.getSocialSecurityNumber());
                    return null;
                });
            }

            @Override
            public void onLoadSuccess(Void data) {
                // intentionally left blank
            }

            @Override
            public void onLoadError(Context ctx, Exception ex) {
                // Shows the exception's own message, whereas loadAppointments shows a fixed text.
                HelseresponsApplication.alert(ctx, ex.getMessage());
            }

            @Override
            public void onLoadEnd(Context ctx) {
                // The list is reloaded once the cancel call ends, so it shows the server's state
                // whether or not cancelling worked; not once the fragment has left its activity.
                if (isAdded()) {
                    myAppointmentsProgressbar.setVisibility(View.GONE);
                    loadAppointments();
                }
            }
        }).start();
    }

    /**
     * Reloads the appointments when the message list reports an update; isAdded covers a broadcast
     * that arrives after the fragment has left its activity.
     */
    private BroadcastReceiver messageUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAdded()) {
                loadAppointments();
            }
        }
    };
}
