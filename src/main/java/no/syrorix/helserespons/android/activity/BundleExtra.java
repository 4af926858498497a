package no.syrorix.helserespons.android.activity;

/**
 * Extra keys of the daily calendar screen, shared by its fields and DailyCalendarActivity_'s
 * intent builder.
 */
public final class BundleExtra {
	public static final String MEDICAL_CENTRE_EXTRA = "medicalCentre";
	public static final String SELECTED_DATE_EXTRA = "selectedDate";
	public static final String APPOINTMENT_BOOK_EXTRA = "appointmentBook";
	public static final String APPOINTMENT_SLOTS_EXTRA = "appointmentSlots";

	private BundleExtra() {
	}
}
