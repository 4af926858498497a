package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.API_;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.Doctor;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds prefs, api, intent-extra injection and confirmation view binding. Start it through
 * intent(...) and the builder setters so the extras use the keys below.
 */
public final class OtherOrderConfirmationActivity_
		extends OtherOrderConfirmationActivity
		implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * These keys are shared by injectExtras_ and the IntentBuilder_ setters, so a rename changes
	 * both sides together.
	 */
	public final static String DOCTOR_EXTRA = "doctor";
	public final static String SELECTED_APPOINTMENT_SLOT_EXTRA = "selectedAppointmentSlot";
	public final static String MESSAGE_EXTRA = "message";
	public final static String APPOINTMENT_BOOK_EXTRA = "appointmentBook";
	public final static String MEDICATION_EXTRA = "medication";
	public final static String MEDICAL_CENTRE_EXTRA = "medicalCentre";
	public final static String SENDER_EXTRA = "sender";
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this activity's notifier current while init_ and super.onCreate run, then puts the
		// previous one back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Reads the intent extras before super.onCreate, so the order fields are set when the base
		// onCreate starts.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Inflating triggers onViewChanged, which binds the views and then calls
		// initOrderConfirmation.
		setContentView(R.layout.order_confirmation_other);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		prefs = new SharedPrefs_(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		api = API_.getInstance_(this, null);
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

	public static OtherOrderConfirmationActivity_.IntentBuilder_ intent(Context context) {
		return new OtherOrderConfirmationActivity_.IntentBuilder_(context);
	}

	public static OtherOrderConfirmationActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
		return new OtherOrderConfirmationActivity_.IntentBuilder_(fragmentSupport);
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
		medicalCentreView = (TextView) hasViews.internalFindViewById(R.id.confirmation_recipient);
		regardingView = (TextView) hasViews.internalFindViewById(R.id.confirmation_regarding);
		regardingMobileView = (TextView) hasViews.internalFindViewById(R.id.confirmation_mobile_number);
		messageView = (TextView) hasViews.internalFindViewById(R.id.confirmation_message);
		doctorView = (TextView) hasViews.internalFindViewById(R.id.confirmation_doctor);
		doctorField = (LinearLayout) hasViews.internalFindViewById(R.id.doctor_field);
		appointmentBookField = (ViewGroup) hasViews.internalFindViewById(R.id.appointment_book_field);
		appointmentBookView = (TextView) hasViews.internalFindViewById(R.id.appointment_book);
		dateField = (ViewGroup) hasViews.internalFindViewById(R.id.date_field);
		dateView = (TextView) hasViews.internalFindViewById(R.id.date);
		medicationView = (TextView) hasViews.internalFindViewById(R.id.confirmation_drug);
		priceMessageView = (TextView) hasViews.internalFindViewById(R.id.price_message);
		termsLinkView = (TextView) hasViews.internalFindViewById(R.id.terms_link);
		termsProgressBar = (ProgressBar) hasViews.internalFindViewById(R.id.terms_progressbar);
		// Runs only after every view above is bound. An id missing from the layout leaves its
		// field null.
		initOrderConfirmation();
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
				// Unlike the booking screen, the send handler here receives the menu item.
				this.onSendButtonClick(item);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void injectExtras_() {
		// A launch without extras leaves every order field at its default.
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			// Each field is set only when its key is present. A missing key keeps the field's
			// current value, which may come from an earlier intent.
			if (extras_.containsKey(OtherOrderConfirmationActivity_.MEDICAL_CENTRE_EXTRA)) {
				medicalCentre = (MedicalCentre) extras_.getSerializable(OtherOrderConfirmationActivity_.MEDICAL_CENTRE_EXTRA);
			}
			if (extras_.containsKey(OtherOrderConfirmationActivity_.SENDER_EXTRA)) {
				sender = (Person) extras_.getSerializable(OtherOrderConfirmationActivity_.SENDER_EXTRA);
			}
			if (extras_.containsKey(OtherOrderConfirmationActivity_.MESSAGE_EXTRA)) {
				message = extras_.getString(OtherOrderConfirmationActivity_.MESSAGE_EXTRA);
			}
			if (extras_.containsKey(OtherOrderConfirmationActivity_.DOCTOR_EXTRA)) {
				doctor = (Doctor) extras_.getSerializable(OtherOrderConfirmationActivity_.DOCTOR_EXTRA);
			}
			if (extras_.containsKey(OtherOrderConfirmationActivity_.SELECTED_APPOINTMENT_SLOT_EXTRA)) {
				selectedAppointmentSlot = (AppointmentSlot) extras_.getSerializable(OtherOrderConfirmationActivity_.SELECTED_APPOINTMENT_SLOT_EXTRA);
			}
			if (extras_.containsKey(OtherOrderConfirmationActivity_.APPOINTMENT_BOOK_EXTRA)) {
				appointmentBook = (AppointmentBook) extras_.getSerializable(OtherOrderConfirmationActivity_.APPOINTMENT_BOOK_EXTRA);
			}
			if (extras_.containsKey(OtherOrderConfirmationActivity_.MEDICATION_EXTRA)) {
				medication = extras_.getString(OtherOrderConfirmationActivity_.MEDICATION_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Replacing the intent re-reads the extras. Keys absent from the new intent leave the old
		// values in place.
		super.setIntent(newIntent);
		injectExtras_();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Only the login result is handled. Other request codes go no further than the base
			// class.
			case RESULT_LOGIN:
				this.onLoginResult(resultCode, data);
				break;
			default:
				break;
		}
	}

	@Override
	protected void alert(final int textId) {
		// Posts the base alert to the UI thread with no delay, so it may be called from a
		// background thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				OtherOrderConfirmationActivity_.super.alert(textId);
			}
		}, 0L);
	}

	@Override
	protected void alert(final String text) {
		// Same UI-thread hop for the text variant.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				OtherOrderConfirmationActivity_.super.alert(text);
			}
		}, 0L);
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<OtherOrderConfirmationActivity_.IntentBuilder_> {

		private Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, OtherOrderConfirmationActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), OtherOrderConfirmationActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// When built from a fragment, the result goes to that fragment.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
				} else {
					// A context that is not an activity cannot receive a result, so requestCode is
					// not used here.
					context.startActivity(intent);
				}
			}
			return new PostActivityStarter(context);
		}

		/**
		 * Each setter stores one value under its extra key and returns the builder for chaining.
		 */
		public OtherOrderConfirmationActivity_.IntentBuilder_ medicalCentre(MedicalCentre medicalCentre) {
			return super.extra(OtherOrderConfirmationActivity_.MEDICAL_CENTRE_EXTRA, medicalCentre);
		}

		public OtherOrderConfirmationActivity_.IntentBuilder_ sender(Person sender) {
			return super.extra(OtherOrderConfirmationActivity_.SENDER_EXTRA, sender);
		}

		public OtherOrderConfirmationActivity_.IntentBuilder_ message(String message) {
			return super.extra(OtherOrderConfirmationActivity_.MESSAGE_EXTRA, message);
		}

		public OtherOrderConfirmationActivity_.IntentBuilder_ doctor(Doctor doctor) {
			return super.extra(OtherOrderConfirmationActivity_.DOCTOR_EXTRA, doctor);
		}

		public OtherOrderConfirmationActivity_.IntentBuilder_ selectedAppointmentSlot(AppointmentSlot selectedAppointmentSlot) {
			return super.extra(OtherOrderConfirmationActivity_.SELECTED_APPOINTMENT_SLOT_EXTRA, selectedAppointmentSlot);
		}

		public OtherOrderConfirmationActivity_.IntentBuilder_ appointmentBook(AppointmentBook appointmentBook) {
			return super.extra(OtherOrderConfirmationActivity_.APPOINTMENT_BOOK_EXTRA, appointmentBook);
		}

		public OtherOrderConfirmationActivity_.IntentBuilder_ medication(String medication) {
			return super.extra(OtherOrderConfirmationActivity_.MEDICATION_EXTRA, medication);
		}

	}

}
