/*
 * Shows one day's appointment slots from a list passed in as an extra and returns the user's
 * choice to the caller. init sets the toolbar title from the book name and the date, attaches the
 * adapter, and shows the manual-override button only when the centre allows it. Each onResume
 * reloads the adapter from the same list. Tapping an available slot or the override button sets
 * RESULT_OK with the matching extra and finishes.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.android.restserviceutils.task.BackgroundLoader;
import no.syrorix.android.restserviceutils.task.BackgroundTask;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.SlotHourAdapter;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.view.SlotHourView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

public class DailyCalendarActivity extends HelseresponsActivity implements SlotHourView.OnSlotClickListener {

	@ViewById(R.id.toolbar)
	protected Toolbar toolbar;
	@ViewById(R.id.progress_overlay)
	protected ProgressOverlayView progressOverlay;
	@ViewById(R.id.calendar_slot_list)
	protected RecyclerView slotsList;
	@ViewById(R.id.button_wrapper)
	protected ViewGroup buttonWrapper;
	@ViewById(R.id.empty)
	protected View emptyView;
	@Extra(BundleExtra.MEDICAL_CENTRE_EXTRA)
	protected MedicalCentre medicalCentre;
	@Extra(BundleExtra.SELECTED_DATE_EXTRA)
	protected Date selectedDate;
	@Extra(BundleExtra.APPOINTMENT_BOOK_EXTRA)
	protected AppointmentBook appointmentBook;
	@Extra(BundleExtra.APPOINTMENT_SLOTS_EXTRA)
	protected ArrayList<AppointmentSlot> appointmentSlots;
	@Bean
	protected SlotHourAdapter adapter;

	@AfterViews
	protected void init() {
		setSupportActionBar(toolbar);
		// Requires appointmentBook and selectedDate; the title is the book name, a comma, and the
		// date in the default locale's medium format.
		getSupportActionBar().setTitle(appointmentBook.getName() + ", " + SimpleDateFormat.getDateInstance(DateFormat.MEDIUM).format(selectedDate));
		slotsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		slotsList.setAdapter(adapter);
		adapter.setSlotListener(this);
		// The override button row shows only when the centre reports a manual booking override.
		buttonWrapper.setVisibility(!medicalCentre.hasAppointmentBookingManualOverride() ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		fetchSlots();
	}

	private void fetchSlots() {
		BackgroundLoader<List<AppointmentSlot>> loader = new BackgroundLoader<>(this, new BackgroundTask<List<AppointmentSlot>>() {
			@Override
			public List<AppointmentSlot> onLoadExecute() throws Exception {
				// No fetch happens here: the loader hands back the list received as an extra.
				return DailyCalendarActivity.this.appointmentSlots;
			}

			@Override
			public void onLoadStart() {
				progressOverlay.show();
			}

			@Override
			public void onLoadSuccess(List<AppointmentSlot> result) {
				// Clearing first stops each resume from appending the same slots again.
				adapter.clear();
				adapter.init(result);
			}

			@Override
			public void onLoadError(Context context, Exception e) {
				adapter.clear();
				HelseresponsApplication.alert(context, e.getMessage());
			}

			@Override
			public void onLoadEnd(Context context) {
				progressOverlay.hide();
				// The empty view shows whenever the adapter ends with zero items, including after
				// an error has cleared it.
				emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
			}
		});
		loader.start();
	}

	@Override
	public void onSlotClick(AppointmentSlot slotChosen) {
		// An available slot is returned to the caller, and a TSD slot opens an explanatory dialog.
		// Any other unavailable slot is ignored.
		if (slotChosen.isAvailable()) {
			Intent data = new Intent();
			data.putExtra(AppointmentSlot.EXTRA_APPOINTMENT_SLOT, slotChosen);
			setResult(RESULT_OK, data);
			finish();
		} else if (AppointmentSlot.SlotStatus.TSD.equals(slotChosen.getStatus())) {
			new MaterialAlertDialogBuilder(this)
					.setTitle(R.string.tsd_title)
					.setMessage(R.string.tsd_message)
					.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
					.show();
		}
	}

	@Click(R.id.button_manual_override)
	protected void onManualOverrideButtonClick() {
		Intent data = new Intent();
		// This result carries only the override flag set to true, with no slot.
		data.putExtra(MonthlyCalendarActivity.EXTRA_MANUAL_APPOINTMENT_BOOKING_OVERRIDE, true);
		setResult(RESULT_OK, data);
		finish();
	}

}
