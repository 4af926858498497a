/*
 * Abstract confirmation screen that shows an order gathered by an order screen and sends it from
 * the send menu item. initOrderConfirmation fills the views from the extras and starts loading the
 * terms link. Sending takes one of two paths. Without both an appointment book and a slot, the
 * subclass's postRequest sends a message, which is validated and then stored locally. With both, a
 * booking is posted for the slot. Both paths share one progress indicator on the menu item, one
 * error handler and one success handler, which sets RESULT_OK and closes.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.android.restserviceutils.task.BackgroundLoader;
import no.syrorix.android.restserviceutils.task.BackgroundTask;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.Service;
import no.syrorix.helserespons.android.api.envelope.AppointmentBookRequest;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.dialog.UnauthorizedDialogFragment;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.Doctor;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Message;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.model.TermKey;
import no.syrorix.helserespons.android.util.IntentUtil;

import org.springframework.http.HttpStatus;

@EActivity
@OptionsMenu(R.menu.order_confirmation)
public abstract class OrderConfirmationActivity extends HelseresponsActivity {

    @Extra
    protected MedicalCentre medicalCentre;

    @Extra
    protected Person sender;

    @Extra
    protected String medication;

    @Extra
    protected String message;

    @Extra
    protected AppointmentBook appointmentBook;

    @Extra
    protected AppointmentSlot selectedAppointmentSlot;

    @Extra
    protected Doctor doctor;

    @ViewById
    protected TextView priceMessageView;

    @ViewById
    protected TextView medicationView;

    @ViewById
    protected TextView regardingView;

    @ViewById
    protected TextView regardingMobileView;

    @ViewById
    protected TextView messageView;

    @ViewById
    protected TextView medicalCentreView;

    @ViewById
    protected LinearLayout doctorField;

    @ViewById
    protected TextView doctorView;

    @ViewById
    protected ViewGroup appointmentBookField;

    @ViewById
    protected TextView appointmentBookView;

    @ViewById
    protected ViewGroup dateField;

    @ViewById
    protected TextView dateView;

    @ViewById
    protected TextView termsLinkView;

    @ViewById
    protected ProgressBar termsProgressBar;

    @Bean
    protected API api;

    /**
     * Set on each send click. onLoadStart, onLoadError and onLoadEnd use it, so they assume a send
     * click has happened.
     */
    private MenuItem orderActionButton;

    protected void initOrderConfirmation() {
        // Centre, sender and message are required. Any missing one throws instead of showing a
        // partial summary.
        if (medicalCentre == null
                || sender == null
                || message == null) {
            throw new IllegalArgumentException("One or more form elements are missing");
        }
        getSupportActionBar().setTitle(R.string.your_message);

        medicalCentreView.setText(medicalCentre.getName());
        // Renders as "First Last", a line break, then the birth date in parentheses as dd.MM.yyyy.
        regardingView.setText(sender.getFirstName() + " " + sender.getLastName() + " \n(" + new SimpleDateFormat("dd.MM.yyyy").format(sender.getBirthDate()) + ")");
        regardingMobileView.setText(prefs.phoneNumber().get());
        messageView.setText(message);

        //Set price
        // A message is sent, and priced, unless both a book and a slot are chosen.
        priceMessageView.setText(appointmentBook == null || selectedAppointmentSlot == null ?
                medicalCentre.getMessagePriceString() : medicalCentre.getAppointmentBookingPriceString()
        );

        // These field views may be absent from a subclass's layout, so each block is skipped when
        // its view is null. Absent values show "-".
        if (doctorField != null) {
            doctorField.setVisibility(doctor == null ? View.GONE : View.VISIBLE);
            doctorView.setText(doctor == null ? "-" : doctor.getName());
        }

        if (appointmentBookField != null) {
            appointmentBookField.setVisibility(appointmentBook == null ? View.GONE : View.VISIBLE);
            appointmentBookView.setText(appointmentBook == null ? "-" : appointmentBook.toString());
        }

        if (dateField != null) {
            dateField.setVisibility(selectedAppointmentSlot == null ? View.GONE : View.VISIBLE);
            // Medium date plus short time in the device locale.
            dateView.setText(selectedAppointmentSlot != null ? SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.SHORT, Locale.getDefault()).format(selectedAppointmentSlot.getStartTime()) : "-");
        }

        if (medicationView != null)
            medicationView.setText(medication);

        loadTerms();
    }

    /**
     * Fetches all term keys, caches them in the database, and keeps the one keyed
     * HELSE_RESPONS_USER_TERMS. If that key is not found, the exception makes onLoadError show its
     * message in the link view.
     */
    private void loadTerms() {
        new BackgroundLoader<TermKey>(this, new BackgroundTask<TermKey>() {
            @Override
            public void onLoadStart() {
                // Hides the link and shows the spinner. onLoadEnd reverses this.
                termsLinkView.setVisibility(View.GONE);
                termsProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public TermKey onLoadExecute() throws Exception {
                List<TermKey> termKeys = api.call(Service::getTermKeys);
                HelseresponsDB.getInstance(OrderConfirmationActivity.this).termKey().insertAll(termKeys);

                for (TermKey key : termKeys) {
                    if ("HELSE_RESPONS_USER_TERMS".equals(key.getKey())) {
                        return key;
                    }
                }
                throw new RuntimeException("Terms not found");
            }

            @Override
            public void onLoadSuccess(TermKey data) {
                // With a link, the text becomes an HTML anchor built from R.string.link, clickable
                // through the movement method and the click listener. Without one, it is plain
                // text with both handlers cleared.
                if (!TextUtils.isEmpty(data.getLink())) {

                    termsLinkView.setText(Html.fromHtml(getString(R.string.link, data.getLink(), data.getText(), "")));
                    termsLinkView.setMovementMethod(LinkMovementMethod.getInstance());
                    termsLinkView.setOnClickListener(v -> startActivity(IntentUtil.getLinkIntent(data.getLink())));

                } else {
                    termsLinkView.setText(data.getText());
                    termsLinkView.setMovementMethod(null);
                    termsLinkView.setOnClickListener(null);
                }
            }

            @Override
            public void onLoadError(Context context, Exception exception) {
                termsLinkView.setText(exception.getMessage());
                termsLinkView.setOnClickListener(null);
            }

            @Override
            public void onLoadEnd(Context context) {
                termsProgressBar.setVisibility(View.GONE);
                termsLinkView.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    @OptionsItem(R.id.menu_send)
    protected void onSendButtonClick(MenuItem menuItem) {

        orderActionButton = menuItem;

        // Same test as the price choice in initOrderConfirmation. Only a book together with a slot
        // makes a booking.
        if (appointmentBook == null || selectedAppointmentSlot == null) {

            new BackgroundLoader<Message>(this, new BackgroundTask<Message>() {
                @Override
                public void onLoadStart() {
                    OrderConfirmationActivity.this.onLoadStart();
                }

                @Override
                public Message onLoadExecute() throws Exception {
                    // validate runs before storage, so an invalid message goes to the error path
                    // and is never saved.
                    Message message = postRequest(api);
                    message.validate();
                    return message;
                }

                @Override
                public void onLoadSuccess(Message data) {
                    // Only a validated, successfully sent message is stored locally.
                    HelseresponsDB.getInstance(OrderConfirmationActivity.this).message().insert(data);
                    OrderConfirmationActivity.this.onOrderSuccess();
                }

                @Override
                public void onLoadError(Context context, Exception exception) {
                    OrderConfirmationActivity.this.onLoadError(exception);
                }

                @Override
                public void onLoadEnd(Context context) {
                    OrderConfirmationActivity.this.onLoadEnd();
                }
            }).start();
        } else {

            new BackgroundLoader<AppointmentSlot>(this, new BackgroundTask<AppointmentSlot>() {
                @Override
                public void onLoadStart() {
                    OrderConfirmationActivity.this.onLoadStart();
                }

                @Override
                public AppointmentSlot onLoadExecute() throws Exception {
                    // A booking needs the book's external id, the slot id, the sender's birth date
                    // and SSN, the names, and the message text.
                    AppointmentBookRequest request = new AppointmentBookRequest(OrderConfirmationActivity.this,
                            medicalCentre,
                            appointmentBook.getExternalId(),
                            selectedAppointmentSlot.getSlotId(),
                            sender.getBirthDateAndSSN(),
                            sender.getFirstName(),
                            sender.getLastName(),
                            message
                    );

                    // The returned slot is not used. Any non-exception response counts as success.
                    return api.call(service -> {
                        return service.sendAppointmentBookOrder(request.getCodewordId(), request.getExternalId(), request.getAppointmentBookingSlotId(),
                                request.getPostParams()
                        );

                    });
                }

                @Override
                public void onLoadSuccess(AppointmentSlot data) {
                    OrderConfirmationActivity.this.onOrderSuccess();
                }

                @Override
                public void onLoadError(Context context, Exception exception) {
                    OrderConfirmationActivity.this.onLoadError(exception);
                }

                @Override
                public void onLoadEnd(Context context) {
                    OrderConfirmationActivity.this.onLoadEnd();
                }
            }).start();
        }
    }

    /**
     * Implemented by each subclass to send its kind of message and return the server's Message.
     */
    protected abstract Message postRequest(API api) throws RestServiceException;

    /**
     * RESULT_OK lets the OrderActivity that started this screen close as well. The transition is
     * applied right after finish.
     */
    private void onOrderSuccess() {
        Toast.makeText(this, R.string.order_sent, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.send_animation);
    }

    /**
     * Clears the spinner first. A 401 opens the unauthorized dialog, and a 400 with message
     * "TERMS_CHANGED" opens the terms screen. Both return without an alert. Anything else alerts
     * its message.
     */
    private void onLoadError(Exception exception) {
        orderActionButton.setActionView(null);
        if (exception instanceof RestServiceException) {
            RestServiceException restException = (RestServiceException) exception;

            if (restException.getStatusCode().equals(HttpStatus.UNAUTHORIZED)) {
                new UnauthorizedDialogFragment().show(getSupportFragmentManager(), "unauthorizedDialog");
                return;
            } else if (restException.getStatusCode().equals(HttpStatus.BAD_REQUEST) && restException.getMessage().equals("TERMS_CHANGED")) {
                TermsChangedActivity_.intent(this).start();
                return;
            }
        }
        alert(exception.getMessage());
    }

    private void onLoadStart() {
        // Replaces the send icon with a progress layout while the request runs.
        orderActionButton.setActionView(R.layout.progress_action_view);
    }

    private void onLoadEnd() {
        // After success the screen is already finishing, so the action view is left alone.
        if (!isFinishing())
            orderActionButton.setActionView(null);
    }
}
