/*
 * Wraps DailyCalendarActivity. onCreate sets prefs, the slot adapter and the intent extras, runs
 * the base onCreate, then inflates the layout. Inflating fires onViewChanged, which binds the
 * toolbar, progress overlay, slot list, button wrapper, empty view and manual-override click, then
 * calls init(). The intent builder writes extras under the BundleExtra keys that injectExtras_
 * reads back, and setIntent re-reads them so the fields follow the latest intent.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.adapter.SlotHourAdapter_;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds prefs, the slot adapter, intent-extra injection and view binding around
 * DailyCalendarActivity. The extras use the keys of BundleExtra.
 */
public final class DailyCalendarActivity_
		extends DailyCalendarActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The listener registered in init_ goes into this activity's notifier because that
		// notifier is made current here. The previous notifier is put back before the layout is
		// inflated, which notifies this one directly.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// The adapter and the extras are set before super.onCreate, so init() can use them.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Inflating goes through setContentView(int) below, which notifies onViewChanged, so
		// init() runs only after the views are bound.
		setContentView(R.layout.daily_calendar_activity);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		prefs = new SharedPrefs_(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		adapter = SlotHourAdapter_.getInstance_(this);
		injectExtras_();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static DailyCalendarActivity_.IntentBuilder_ intent(Context context) {
		return new DailyCalendarActivity_.IntentBuilder_(context);
	}

	public static DailyCalendarActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
		return new DailyCalendarActivity_.IntentBuilder_(fragmentSupport);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
		progressOverlay = (ProgressOverlayView) hasViews.internalFindViewById(R.id.progress_overlay);
		slotsList = (RecyclerView) hasViews.internalFindViewById(R.id.calendar_slot_list);
		buttonWrapper = (ViewGroup) hasViews.internalFindViewById(R.id.button_wrapper);
		emptyView = hasViews.internalFindViewById(R.id.empty);
		View view_ = hasViews.internalFindViewById(R.id.button_manual_override);
		// Each lookup yields null when the layout lacks that id, and the click listener is
		// attached only if the button exists.
		if (view_ != null) {
			view_.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					DailyCalendarActivity_.this.onManualOverrideButtonClick();
				}
			});
		}
		// init() runs last, after every view field has been set.
		init();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow leads to navigateUp and counts as handled; every other item goes
		// to super.
		if (item.getItemId() == android.R.id.home) {
			this.navigateUp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		// With no extras at all, all four fields stay unchanged.
		if (extras_ != null) {
			// Each field is written only when its key is present, so a key missing from a later
			// intent keeps the earlier value. A value of another type fails the cast with a
			// ClassCastException.
			if (extras_.containsKey(BundleExtra.MEDICAL_CENTRE_EXTRA)) {
				medicalCentre = (MedicalCentre) extras_.getSerializable(BundleExtra.MEDICAL_CENTRE_EXTRA);
			}
			if (extras_.containsKey(BundleExtra.SELECTED_DATE_EXTRA)) {
				selectedDate = (Date) extras_.getSerializable(BundleExtra.SELECTED_DATE_EXTRA);
			}
			if (extras_.containsKey(BundleExtra.APPOINTMENT_BOOK_EXTRA)) {
				appointmentBook = (AppointmentBook) extras_.getSerializable(BundleExtra.APPOINTMENT_BOOK_EXTRA);
			}
			if (extras_.containsKey(BundleExtra.APPOINTMENT_SLOTS_EXTRA)) {
				appointmentSlots = (ArrayList<AppointmentSlot>) extras_.getSerializable(BundleExtra.APPOINTMENT_SLOTS_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// The fields are re-read from the new intent right after it replaces the old one.
		super.setIntent(newIntent);
		injectExtras_();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Only RESULT_LOGIN reaches onLoginResult; other codes end in super.
			case RESULT_LOGIN:
				this.onLoginResult(resultCode, data);
				break;
			default:
				break;
		}
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<DailyCalendarActivity_.IntentBuilder_> {

		private Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, DailyCalendarActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's activity is the context, and the fragment is kept so results go to
			// it.
			super(fragment.getActivity(), DailyCalendarActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A fragment gets the result; an activity gets it along with any builder options. A
			// plain Context only starts the activity, so requestCode has no effect there.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
			return new PostActivityStarter(context);
		}

		public DailyCalendarActivity_.IntentBuilder_ medicalCentre(MedicalCentre medicalCentre) {
			// Each setter stores its value under the BundleExtra key that injectExtras_ reads, so
			// the matching field of the started activity receives it.
			return super.extra(BundleExtra.MEDICAL_CENTRE_EXTRA, medicalCentre);
		}

		public DailyCalendarActivity_.IntentBuilder_ selectedDate(Date selectedDate) {
			return super.extra(BundleExtra.SELECTED_DATE_EXTRA, selectedDate);
		}

		public DailyCalendarActivity_.IntentBuilder_ appointmentBook(AppointmentBook appointmentBook) {
			return super.extra(BundleExtra.APPOINTMENT_BOOK_EXTRA, appointmentBook);
		}

		public DailyCalendarActivity_.IntentBuilder_ appointmentSlots(ArrayList<AppointmentSlot> appointmentSlots) {
			return super.extra(BundleExtra.APPOINTMENT_SLOTS_EXTRA, appointmentSlots);
		}

	}

}
