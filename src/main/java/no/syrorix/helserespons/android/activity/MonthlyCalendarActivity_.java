/*
 * Sets up the monthly calendar screen for a medical centre's appointment book. onCreate makes this
 * activity's notifier current and sets prefs and api. Before the base onCreate it reads the
 * medicalCentre and appointmentBook extras; afterwards it restores the notifier and inflates
 * monthly_calendar_activity. Each setContentView then triggers onViewChanged, which binds the
 * calendar, the two wrappers and the progress overlay, hooks up the manual-override button and
 * calls init. Menu items page between months, and results for slot selection and login are handed
 * to base-class handlers.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.squareup.timessquare.CalendarPickerView;

import java.util.HashMap;
import java.util.Map;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds prefs, api, intent-extra injection, view binding and the month menu around
 * MonthlyCalendarActivity. Start it through intent(...) so the extras use the keys below.
 */
public final class MonthlyCalendarActivity_
		extends MonthlyCalendarActivity
		implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Keys shared by injectExtras_ and the builder setters; renaming one side alone leaves the
	 * field unset.
	 */
	public final static String MEDICAL_CENTRE_EXTRA = "medicalCentre";
	public final static String APPOINTMENT_BOOK_EXTRA = "appointmentBook";
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Class-keyed bean store for BeanHolder; a second put for the same class replaces the first.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps in this activity's notifier and keeps the old one, which is restored right after
		// the base onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// The extras are read before super.onCreate, so init() finds them when the layout is set.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.monthly_calendar_activity);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		prefs = new SharedPrefs_(this);
		// Lands on onViewChangedNotifier_, since that notifier is current during onCreate.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		api = API_.getInstance_(this, null);
		injectExtras_();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Each overload notifies after the content is set, so new content rebinds the views and
		// reruns init.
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

	/**
	 * Typical start is intent(context).medicalCentre(c).appointmentBook(b).start(), which stores
	 * both values under the keys injectExtras_ reads.
	 */
	public static MonthlyCalendarActivity_.IntentBuilder_ intent(Context context) {
		return new MonthlyCalendarActivity_.IntentBuilder_(context);
	}

	public static MonthlyCalendarActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
		return new MonthlyCalendarActivity_.IntentBuilder_(fragmentSupport);
	}

	@Override
	public <T> T getBean(Class<T> beanClass) {
		return (T) beans_.get(beanClass);
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Fields whose ids are absent from the layout stay null.
		calView = (CalendarPickerView) hasViews.internalFindViewById(R.id.cal_view);
		calendarWrapper = (ViewGroup) hasViews.internalFindViewById(R.id.calendar_wrapper);
		buttonWrapper = (ViewGroup) hasViews.internalFindViewById(R.id.button_wrapper);
		progressOverlay = (ProgressOverlayView) hasViews.internalFindViewById(R.id.progress_overlay);
		// The override button sits in the included manual_override_layout, as on the daily screen.
		View view_ = hasViews.internalFindViewById(R.id.button_manual_override);
		if (view_ != null) {
			view_.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Goes through the outer activity to the base click handler.
					MonthlyCalendarActivity_.this.onManualOverrideButtonClick();
				}
			});
		}
		// init runs only after all views and the button listener are set.
		init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflated before super, so items the base class adds come after these.
		getMenuInflater().inflate(R.menu.monthly_calendar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled ids return true to consume the event; previous and next month call base handlers
		// that take no arguments.
		switch (item.getItemId()) {
			case android.R.id.home:
				this.navigateUp();
				return true;
			case R.id.menu_previous_month:
				this.onPreviousMonthButtonClick();
				return true;
			case R.id.menu_next_month:
				this.onNextMonthButtonClick();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void injectExtras_() {
		// Without extras both fields keep their values; with extras, each field changes only if
		// its key is present.
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey(MonthlyCalendarActivity_.MEDICAL_CENTRE_EXTRA)) {
				// getSerializable gives back the stored object, which is cast here; a value of
				// another type under this key fails with ClassCastException.
				medicalCentre = (MedicalCentre) extras_.getSerializable(MonthlyCalendarActivity_.MEDICAL_CENTRE_EXTRA);
			}
			if (extras_.containsKey(MonthlyCalendarActivity_.APPOINTMENT_BOOK_EXTRA)) {
				appointmentBook = (AppointmentBook) extras_.getSerializable(MonthlyCalendarActivity_.APPOINTMENT_BOOK_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Re-reads both extras on any setIntent, but views are not rebound and init does not
		// rerun.
		super.setIntent(newIntent);
		injectExtras_();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base handler runs first for all request codes.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Only REQUEST_SELECT_SLOT and RESULT_LOGIN get further handling; any other code stops
			// after the base handler.
			case REQUEST_SELECT_SLOT:
				onSlotSelectedResult(resultCode, data);
				break;
			case RESULT_LOGIN:
				this.onLoginResult(resultCode, data);
				break;
			default:
				break;
		}
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<MonthlyCalendarActivity_.IntentBuilder_> {

		private Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, MonthlyCalendarActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's activity becomes the context, so the fragment must be attached when
			// the builder is made.
			super(fragment.getActivity(), MonthlyCalendarActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Results go to the fragment if there is one, otherwise to the starting activity; a
			// context that is not an activity starts the screen without a result.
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

		public MonthlyCalendarActivity_.IntentBuilder_ medicalCentre(MedicalCentre medicalCentre) {
			// A null value still stores the key, so injectExtras_ then sets medicalCentre to null.
			return super.extra(MonthlyCalendarActivity_.MEDICAL_CENTRE_EXTRA, medicalCentre);
		}

		public MonthlyCalendarActivity_.IntentBuilder_ appointmentBook(AppointmentBook appointmentBook) {
			return super.extra(MonthlyCalendarActivity_.APPOINTMENT_BOOK_EXTRA, appointmentBook);
		}

	}

}
