/*
 * Wires the booking screen's dependencies, views and saved state into AppointmentBookActivity, and
 * routes menu items and activity results to its handlers. In onCreate it makes its own view-change
 * notifier current, injects prefs and the API, restores saved fields, runs the parent's onCreate
 * and then sets the booking layout. Setting a content view fires onViewChanged, which looks up the
 * five custom views and only then calls orderInit and init. onSaveInstanceState and
 * restoreSavedInstanceState_ use the same five keys, so state from before a configuration change
 * is back in place before any view is bound.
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

import java.util.HashMap;
import java.util.Map;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;
import no.syrorix.helserespons.android.view.DoctorView;
import no.syrorix.helserespons.android.view.MessageView;
import no.syrorix.helserespons.android.view.RecipientView;
import no.syrorix.helserespons.android.view.SenderView;
import no.syrorix.helserespons.android.view.TimeSelectionView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentBookActivity_
		extends AppointmentBookActivity
		implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Keys under which a returning calendar screen passes the chosen slot and the manual-override
	 * flag; onActivityResult reads them for RESULT_SELECT_DATE.
	 */
	public final static String NO_SYRORIX_HELSERESPONS_ANDROID_EXTRA_APPOINTMENTSLOT_EXTRA = "no.syrorix.helserespons.android.extra.APPOINTMENT_SLOT";
	public final static String NO_SYRORIX_HELSERESPONS_ANDROID_EXTRA_MANUALAPPOINTMENTBOOKINGOVERRIDE_EXTRA = "no.syrorix.helserespons.android.extra.MANUAL_APPOINTMENT_BOOKING_OVERRIDE";
	/**
	 * Keys read from the add-person result to get the new person's names and birth date.
	 */
	public final static String EXTRA_FIRST_NAME_EXTRA = "extra_first_name";
	public final static String EXTRA_LAST_NAME_EXTRA = "extra_last_name";
	public final static String EXTRA_BIRTH_DATE_EXTRA = "extra_birth_date";
	/**
	 * Owned by this instance; listeners registered while it is the current notifier are called
	 * each time a content view is set.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Backs getBean and putBean; keyed by class, so a second putBean for the same class replaces
	 * the first.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This notifier must be current before init_, so that registerOnViewChangedListener
		// attaches this activity to it; the previous notifier is put back right after
		// super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Called after super.onCreate, so injected beans and restored state are already in the
		// fields when onViewChanged runs orderInit and init.
		setContentView(R.layout.booking);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast: a T that does not match the view throws ClassCastException at the
		// caller.
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		prefs = new SharedPrefs_(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		api = API_.getInstance_(this, null);
		// On a first launch the bundle is null and the fields keep their defaults.
		restoreSavedInstanceState_(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifies only after the layout is attached, so onViewChanged can find the views; every
		// content-view call repeats the lookups and the init calls.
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
	 * The fragment variant makes results come back to that fragment instead of to the hosting
	 * activity.
	 */
	public static AppointmentBookActivity_.IntentBuilder_ intent(Context context) {
		return new AppointmentBookActivity_.IntentBuilder_(context);
	}

	public static AppointmentBookActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
		return new AppointmentBookActivity_.IntentBuilder_(fragmentSupport);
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
		// Each view is found by id in the layout just set; an id absent from it gives null.
		recipientView = (RecipientView) hasViews.internalFindViewById(R.id.recipient_view);
		senderView = (SenderView) hasViews.internalFindViewById(R.id.sender_view);
		timeSelectionView = (TimeSelectionView) hasViews.internalFindViewById(R.id.time_selection_view);
		doctorView = (DoctorView) hasViews.internalFindViewById(R.id.doctor_view);
		messageView = (MessageView) hasViews.internalFindViewById(R.id.message_view);
		// orderInit runs before init, and both run only after all five views have been assigned.
		orderInit();
		init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.order, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.navigateUp();
				return true;
			case R.id.send:
				this.onSendButtonClick();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("medicalCentre", medicalCentre);
		savedInstanceState.putSerializable("selectedAppointmentSlot", selectedAppointmentSlot);
		savedInstanceState.putSerializable("timeFeature", timeFeature);
		savedInstanceState.putSerializable("appointmentBook", appointmentBook);
		// These keys must match the ones read in restoreSavedInstanceState_.
		savedInstanceState.putBoolean("manualBookingOverride", manualBookingOverride);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		medicalCentre = (MedicalCentre) savedInstanceState.getSerializable("medicalCentre");
		selectedAppointmentSlot = (AppointmentSlot) savedInstanceState.getSerializable("selectedAppointmentSlot");
		timeFeature = (TimeSelectionView.TimeFeature) savedInstanceState.getSerializable("timeFeature");
		appointmentBook = (AppointmentBook) savedInstanceState.getSerializable("appointmentBook");
		// getBoolean gives false when the key is absent.
		manualBookingOverride = savedInstanceState.getBoolean("manualBookingOverride");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_ADD_NEW_PERSON:
				// When the returning screen sent no intent or no extras, an empty Bundle stands
				// in, so the handler gets null strings instead of the lookup failing.
				Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
				onAddNewPersonResult(resultCode
						, extras.getString(EXTRA_FIRST_NAME_EXTRA)
						, extras.getString(EXTRA_LAST_NAME_EXTRA)
						, extras.getString(EXTRA_BIRTH_DATE_EXTRA));
				break;
			case REQUEST_SELECT_MEDICAL_CENTRE:
				onSetMedicalCentre(resultCode, data);
				break;
			case RESULT_ORDER_CONFIRMATION:
				onOrderConfirmationResult(resultCode, data);
				break;
			case RESULT_SELECT_DATE:
				Bundle extras2 = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
				// Missing extras give a null slot and a false override flag.
				onDateSelected(resultCode, (AppointmentSlot) extras2.getSerializable(AppointmentBookActivity_.NO_SYRORIX_HELSERESPONS_ANDROID_EXTRA_APPOINTMENTSLOT_EXTRA), extras2
						.getBoolean(AppointmentBookActivity_.NO_SYRORIX_HELSERESPONS_ANDROID_EXTRA_MANUALAPPOINTMENTBOOKINGOVERRIDE_EXTRA));
				break;
			case RESULT_LOGIN:
				this.onLoginResult(resultCode, data);
				break;
			default:
				break;
		}
	}

	@Override
	protected void alert(final int textId) {
		// The parent's alert is posted to the UI thread with no delay, so it can be called from
		// background work.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AppointmentBookActivity_.super.alert(textId);
			}
		}, 0L);
	}

	@Override
	protected void alert(final String text) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AppointmentBookActivity_.super.alert(text);
			}
		}, 0L);
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, AppointmentBookActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), AppointmentBookActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A fragment start delivers the result to the fragment, and an Activity start passes
			// any options. A plain Context can only startActivity, so no result comes back for
			// requestCode.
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

	}

}
