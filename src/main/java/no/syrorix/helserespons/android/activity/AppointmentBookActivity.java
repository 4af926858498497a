/*
 * Screen for requesting an appointment, built on the order screen it extends, which supplies the
 * medical centre, the sender view and alerts. The chosen centre sets the time mode: appointment
 * book, appointment form, or none. Choosing a centre resets the slot and book, and in book mode it
 * fetches the centre's books in the background. Each change ends in bind, which pushes the current
 * state into the time selection view and shows the doctor and SSN fields for that mode.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import java.util.List;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.android.restserviceutils.task.BackgroundLoader;
import no.syrorix.android.restserviceutils.task.BackgroundTask;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.Service;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.dialog.UnauthorizedDialogFragment;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.view.DoctorView;
import no.syrorix.helserespons.android.view.MessageView;
import no.syrorix.helserespons.android.view.SenderView;
import no.syrorix.helserespons.android.view.TimeSelectionView;

public class AppointmentBookActivity extends OrderActivity {
	@Bean protected API api;
	@ViewById protected TimeSelectionView timeSelectionView;
	@ViewById protected DoctorView doctorView;
	@ViewById protected MessageView messageView;
	/**
	 * Saved in the instance state, so the mode survives recreation. It stays NONE until a centre
	 * sets it.
	 */
	@InstanceState protected TimeSelectionView.TimeFeature timeFeature =
			TimeSelectionView.TimeFeature.NONE;

	protected AppointmentSlot selectedAppointmentSlot;
	protected boolean manualBookingOverride;
	protected AppointmentBook appointmentBook;

	protected void init() {
		getSupportActionBar().setTitle(R.string.main_menu_book_appointment);

		timeSelectionView.setListener(new TimeSelectionView.TimeSelectionListener() {
			@Override
			public void onCalendarButtonClick() {
				MonthlyCalendarActivity_.intent(AppointmentBookActivity.this)
						.appointmentBook(appointmentBook)
						.medicalCentre(medicalCentre).startForResult(RESULT_SELECT_DATE);
			}

			@Override
			public void onTimeSelectionChanged(TimeSelectionView.TimeFeature selectedFeature) {
				timeFeature = selectedFeature;
				bind();
			}

			@Override
			public void onAppointmentBookSelected(AppointmentBook book) {
				// A slot belongs to one book, so switching books drops the slot chosen earlier.
				appointmentBook = book;
				selectedAppointmentSlot = null;
				bind();
			}
		});

		bind();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bind();
	}

	/**
	 * Checks stop at the first failure, in this order: centre, sender, message, then the slot in
	 * book mode, then the doctor when a form-mode centre lists doctors, and last the SSN in book
	 * mode, which also marks the SSN field.
	 */
	protected void onSendButtonClick() {
		senderView.setSSNError(null);
		if (medicalCentre == null) {
			alert(R.string.medical_centre_not_selected);
		} else if (senderView.getSelectedPerson() == null) {
			alert(R.string.not_selected);
		} else if (TextUtils.isEmpty(messageView.getMessage())) {
			alert(R.string.message_is_empty);
		} else {
			boolean usingAppointmentBook = timeFeature.equals(TimeSelectionView.TimeFeature.APPOINTMENT_BOOK);
			if (usingAppointmentBook && selectedAppointmentSlot == null) {
				alert(R.string.appointment_date_not_set);
			} else if (medicalCentre.hasDoctorsInAppointment()
					&& timeFeature.equals(TimeSelectionView.TimeFeature.APPOINTMENT_FORM)
					&& doctorView.getDoctor() == null) {
				alert(R.string.doctor_not_set);
			} else if (usingAppointmentBook && TextUtils.isEmpty(senderView.getSSN())) {
				senderView.setSSNError(getString(R.string.ssn_error));
				alert(R.string.ssn_error);
			} else {
				Person person = senderView.getSelectedPerson();
				// The entered SSN is written to the stored person before the confirmation screen
				// opens.
				person.setSsn(senderView.getSSN());
				HelseresponsDB.getInstance(this).person().update(person);

				AppointmentOrderConfirmationActivity_.intent(this)
						.doctor(doctorView.getDoctor())
						.medicalCentre(medicalCentre)
						.appointmentBook(usingAppointmentBook ? appointmentBook : null)
						.selectedAppointmentSlot(usingAppointmentBook ? selectedAppointmentSlot : null)
						.sender(senderView.getSelectedPerson())
						.message(messageView.getMessage())
						.startForResult(RESULT_ORDER_CONFIRMATION);
			}
		}

	}

	/**
	 * Only RESULT_OK changes state. A null slot keeps the current one, and a manual override
	 * switches the mode to APPOINTMENT_FORM.
	 */
	protected void onDateSelected(int resultCode, AppointmentSlot selectedAppointmentSlot, boolean manualBookingOverride) {
		if (resultCode == RESULT_OK) {
			if (selectedAppointmentSlot != null)
				this.selectedAppointmentSlot = selectedAppointmentSlot;

			this.manualBookingOverride = manualBookingOverride;
			if (manualBookingOverride)
				timeFeature = TimeSelectionView.TimeFeature.APPOINTMENT_FORM;
		}
	}

	@Override
	protected void onMedicalCentreSelected(MedicalCentre medicalCentre) {
		super.onMedicalCentreSelected(medicalCentre);

		selectedAppointmentSlot = null;
		appointmentBook = null;
		manualBookingOverride = false;

		if (doctorView != null)
			doctorView.init();

		// Booking wins over a plain appointment form, so a centre with both gets APPOINTMENT_BOOK
		// and a fetch. A null centre leaves timeFeature unchanged.
		if (medicalCentre != null) {
			if (medicalCentre.hasAppointmentBooking()) {
				timeFeature = TimeSelectionView.TimeFeature.APPOINTMENT_BOOK;
				fetchAppointmentBook(medicalCentre);
			}
			else if (medicalCentre.hasAppointment())
				timeFeature = TimeSelectionView.TimeFeature.APPOINTMENT_FORM;
			else
				timeFeature = TimeSelectionView.TimeFeature.NONE;

		}

		bind();
	}

	private void fetchAppointmentBook(final MedicalCentre medicalCentre) {
		BackgroundLoader<List<AppointmentBook>> loader =
				new BackgroundLoader<>(this, new BackgroundTask<List<AppointmentBook>>() {
					@Override
					public void onLoadStart() {
						timeSelectionView.onLoadStart();
						bind();
					}

					@Override
					public List<AppointmentBook> onLoadExecute()
							throws Exception {
						return api.call(new API.Caller<Service, List<AppointmentBook>>() {
							@Override
							public List<AppointmentBook> call(
									Service service) {
								return service.getAppointmentBooks(medicalCentre.getCode());
							}
						});
					}

					@Override
					public void onLoadSuccess(List<AppointmentBook> book) {
						timeSelectionView.setAppointmentBooks(book);
					}

					@Override
					public void onLoadError(Context context, Exception e) {
						// UNAUTHORIZED opens the unauthorized dialog, any other REST status shows
						// a generic connection error, and any other exception shows its own
						// message.
						if (e instanceof RestServiceException) {
							switch (((RestServiceException) e).getStatusCode()) {
								case UNAUTHORIZED:
									new UnauthorizedDialogFragment().show(getSupportFragmentManager(), "unauthorizedDialog");
									break;
								default:
									alert(getString(R.string.could_not_connect));
									break;
							}
						} else {
							alert(e.getMessage());
						}
					}

					@Override
					public void onLoadEnd(Context context) {
						timeSelectionView.onLoadEnd();
						bind();
					}
				});
		loader.start();
	}

	@Override
	protected void bind() {
		super.bind();
		timeSelectionView.bind(medicalCentre, selectedAppointmentSlot, timeFeature, appointmentBook, manualBookingOverride);
		// The centre null check comes first, so hasDoctorsInAppointment is never called on null.
		doctorView.setVisibility(medicalCentre != null
				&& TimeSelectionView.TimeFeature.APPOINTMENT_FORM.equals(timeFeature) && medicalCentre.hasDoctorsInAppointment() ?
				View.VISIBLE : View.GONE);
		// The SSN field shows only in book mode, matching the SSN check in onSendButtonClick.
		senderView.setSSNVisible(timeFeature.equals(TimeSelectionView.TimeFeature.APPOINTMENT_BOOK));
	}
}
