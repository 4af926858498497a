/*
 * Builds a prescription order from a chosen medical centre, sender, medication text, message and
 * either a doctor or an appointment book. The centre's flags decide which of doctorView and
 * appointmentBookView is shown. The bind method reapplies that choice on resume, after a centre is
 * chosen and around an appointment-book load. Choosing a centre clears the current book and, for
 * centres with appointment-book doctors, loads their books through the API. onSendButtonClick
 * checks the inputs in order and passes them to PrescriptionOrderConfirmationActivity_.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.android.restserviceutils.task.BackgroundLoader;
import no.syrorix.android.restserviceutils.task.BackgroundTask;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.dialog.UnauthorizedDialogFragment;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.view.DoctorView;
import no.syrorix.helserespons.android.view.MessageView;
import no.syrorix.helserespons.android.view.SimpleAppointmentBookView;

public class PrescriptionOrderActivity
    extends OrderActivity {

    protected API api;

    protected MessageView medicationView;
    protected MessageView messageView;
    protected DoctorView doctorView;
    protected SimpleAppointmentBookView appointmentBookView;

    /**
     * Set through appointmentBookView's listener and cleared whenever a centre is chosen, so a
     * book from an earlier centre is not kept.
     */
    public AppointmentBook appointmentBook;

    protected void init() {
        getSupportActionBar().setTitle(R.string.main_menu_prescription);

        medicationView.bind(getString(R.string.medication), getString(R.string.medication_hint));
        messageView.bind(getString(R.string.message_to_medical_centre_hint), "");

        // The centre list opens with only prescription centres, and its result comes back under
        // REQUEST_SELECT_MEDICAL_CENTRE.
        recipientView.setListener(() -> MedicalCentreListActivity_.intent(this).hasPrescriptionFilter(true).startForResult(REQUEST_SELECT_MEDICAL_CENTRE));
        appointmentBookView.setListener(appointmentBook -> this.appointmentBook = appointmentBook);

        senderView.setSSNVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        bind();
    }

    @Override
    protected void bind() {
        super.bind();

        // The doctor list shows only when the centre has prescription doctors and no
        // appointment-book doctor. The book view shows only when it has an appointment-book
        // doctor. If both flags are true, only the book view is visible.
        doctorView.setVisibility(medicalCentre != null && !medicalCentre.hasAppointmentBookDoctorInPrescription() && medicalCentre.hasDoctorsInPrescription() ? View.VISIBLE : View.GONE);
        appointmentBookView.setVisibility(medicalCentre == null || !medicalCentre.hasAppointmentBookDoctorInPrescription() ? View.GONE : View.VISIBLE);

        // Bound on every call, even while hidden, so its content follows the current centre and
        // book.
        appointmentBookView.bind(medicalCentre, appointmentBook);
    }


    private void fetchAppointmentBook(MedicalCentre medicalCentre) {
        BackgroundLoader<List<AppointmentBook>> loader = new BackgroundLoader<>(
            PrescriptionOrderActivity.this,
            new BackgroundTask<List<AppointmentBook>>() {
                @Override
                public void onLoadStart() {
                    // The view is marked as loading and rebound so it shows that state.
                    appointmentBookView.onLoadStart();
                    bind();
                }

                @Override
                public List<AppointmentBook> onLoadExecute() throws Exception {
                    // Books are fetched for the centre passed in, not the field, so a load keeps
                    // the centre it started with.
                    return api.call(service -> service.getAppointmentBooks(medicalCentre.getCode()));
                }

                @Override
                public void onLoadSuccess(List<AppointmentBook> appointmentBooks) {
                    appointmentBookView.setAppointmentBooks(appointmentBooks);
                }

                @Override
                public void onLoadError(Context context, Exception error) {
                    if (error instanceof RestServiceException) {
                        // UNAUTHORIZED opens a dialog, and any other REST status shows a generic
                        // connection alert.
                        switch (((RestServiceException) error).getStatusCode()) {
                            case UNAUTHORIZED:
                                new UnauthorizedDialogFragment().show(getSupportFragmentManager(), "unauthorizedDialog");
                                break;

                            default:
                                alert(getString(R.string.could_not_connect));
                                break;
                        }
                    } else {
                        // Errors that are not REST errors show their own message.
                        alert(error.getMessage());
                    }
                }

                @Override
                public void onLoadEnd(Context context) {
                    // This runs after success or failure alike and rebinds to clear the loading
                    // state.
                    appointmentBookView.onLoadEnd();
                    bind();
                }
            }
        );
        loader.start();
    }

    protected void onSendButtonClick() {
        // The checks run in order and only the first failure is shown: centre, sender, medication,
        // then doctor or book.
        if (medicalCentre == null) {
            alert(R.string.medical_centre_not_selected);
        } else if (senderView.getSelectedPerson() == null) {
            alert(R.string.not_selected);
        } else if (TextUtils.isEmpty(medicationView.getMessage())) {
            alert(R.string.medication_missing);
        } else if (
            // The doctor list is only asked for where it is shown (no appointment-book doctor).
            (medicalCentre.hasDoctorsInPrescription() && !medicalCentre.hasAppointmentBookDoctorInPrescription() && doctorView.getDoctor() == null)
                || (medicalCentre.hasAppointmentBookDoctorInPrescription() && appointmentBook == null)
        ) {
            alert(R.string.doctor_not_set);
        } else {
            PrescriptionOrderConfirmationActivity_
                .intent(this)
                .medicalCentre(medicalCentre)
                .sender(senderView.getSelectedPerson())
                .message(messageView.getMessage())
                .medication(medicationView.getMessage())
                .appointmentBook(appointmentBook)
                .doctor(doctorView.getDoctor())
                .startForResult(RESULT_ORDER_CONFIRMATION);
        }
    }

    @Override
    protected void onMedicalCentreSelected(MedicalCentre medicalCentre) {
        // The warning does not stop the selection; the centre is still applied and bound.
        if (medicalCentre != null && !medicalCentre.hasPrescription()) {
            alert(String.format(getString(R.string.not_prescription_recipient), medicalCentre.getName()));
        }

        // Resets any chosen doctor so it does not carry over from the previous centre.
        if (doctorView != null) {
            doctorView.init();
        }

        appointmentBook = null;

        if (medicalCentre != null && medicalCentre.hasAppointmentBookDoctorInPrescription()) {
            fetchAppointmentBook(medicalCentre);
        }

        bind();
    }
}
