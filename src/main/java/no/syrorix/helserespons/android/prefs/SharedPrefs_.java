/*
 * Gives typed access to the "SharedPrefs" preference file. Each getter returns a field object
 * bound to one key and its default, and edit() returns SharedPrefsEditor_, whose methods name the
 * same keys for chained writes. Key strings must match on both sides, since each side builds its
 * fields from literal names.
 */
package no.syrorix.helserespons.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class SharedPrefs_
		extends SharedPreferencesHelper {

	public SharedPrefs_(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
		super(context.getSharedPreferences("SharedPrefs", 0));
	}

	/**
	 * Each call makes a new editor over the same SharedPreferences; chained puts take effect once
	 * the editor's apply is called.
	 */
	public SharedPrefs_.SharedPrefsEditor_ edit() {
		return new SharedPrefs_.SharedPrefsEditor_(getSharedPreferences());
	}

	public LongPrefField onPauseTimeStamp() {
		// Reads 0 when no pause time has been written.
		return longField("onPauseTimeStamp", 0L);
	}

	public StringPrefField pin() {
		// String keys here read as the empty string when never written; PhoneNumberPreference
		// tests for that to show "not set".
		return stringField("pin", "");
	}

	public StringPrefField phoneNumberTemp() {
		return stringField("phoneNumberTemp", "");
	}

	public StringPrefField phoneNumber() {
		return stringField("phoneNumber", "");
	}

	public StringPrefField securityHash() {
		return stringField("securityHash", "");
	}

	public IntPrefField defaultMedicalCentre() {
		// Reads -1 when no centre id has been stored; MedicalCentrePreference uses this value for
		// its lookup.
		return intField("defaultMedicalCentre", -1);
	}

	public IntPrefField defaultDoctor() {
		// Also -1 when nothing has been stored.
		return intField("defaultDoctor", -1);
	}

	public BooleanPrefField walkthroughCompleted() {
		// Boolean keys here read false until something writes true.
		return booleanField("walkthroughCompleted", false);
	}

	public StringPrefField pushToken() {
		return stringField("pushToken", "");
	}

	public BooleanPrefField pushTokenChanged() {
		return booleanField("pushTokenChanged", false);
	}

	public BooleanPrefField hasAskedForNotificationPermission() {
		return booleanField("hasAskedForNotificationPermission", false);
	}

	public IntPrefField creditCardId() {
		// -1 (CreditCard.DUMMY_ID) means no card has been stored.
		return intField("creditCardId", -1);
	}

	public StringPrefField creditCardAlias() {
		return stringField("creditCardAlias", "");
	}

	/**
	 * Chaining editor: each method returns a field whose put hands back this editor, so several
	 * keys can be set before one apply.
	 */
	public static final class SharedPrefsEditor_
			extends EditorHelper<SharedPrefs_.SharedPrefsEditor_> {

		/**
		 * Package-private, so editors are obtained through edit().
		 */
		SharedPrefsEditor_(SharedPreferences sharedPreferences) {
			super(sharedPreferences);
		}

		public LongPrefEditorField<SharedPrefs_.SharedPrefsEditor_> onPauseTimeStamp() {
			// Editor fields carry no defaults; each key must be spelled exactly as in the matching
			// getter above for that getter to read what is written.
			return longField("onPauseTimeStamp");
		}

		public StringPrefEditorField<SharedPrefs_.SharedPrefsEditor_> pin() {
			return stringField("pin");
		}

		public StringPrefEditorField<SharedPrefs_.SharedPrefsEditor_> phoneNumberTemp() {
			return stringField("phoneNumberTemp");
		}

		public StringPrefEditorField<SharedPrefs_.SharedPrefsEditor_> phoneNumber() {
			return stringField("phoneNumber");
		}

		public StringPrefEditorField<SharedPrefs_.SharedPrefsEditor_> securityHash() {
			return stringField("securityHash");
		}

		public IntPrefEditorField<SharedPrefs_.SharedPrefsEditor_> defaultMedicalCentre() {
			return intField("defaultMedicalCentre");
		}

		public IntPrefEditorField<SharedPrefs_.SharedPrefsEditor_> defaultDoctor() {
			return intField("defaultDoctor");
		}

		public BooleanPrefEditorField<SharedPrefs_.SharedPrefsEditor_> walkthroughCompleted() {
			return booleanField("walkthroughCompleted");
		}

		public StringPrefEditorField<SharedPrefs_.SharedPrefsEditor_> pushToken() {
			return stringField("pushToken");
		}

		public BooleanPrefEditorField<SharedPrefs_.SharedPrefsEditor_> pushTokenChanged() {
			return booleanField("pushTokenChanged");
		}

		public BooleanPrefEditorField<SharedPrefs_.SharedPrefsEditor_> hasAskedForNotificationPermission() {
			return booleanField("hasAskedForNotificationPermission");
		}

		public IntPrefEditorField<SharedPrefs_.SharedPrefsEditor_> creditCardId() {
			// Writes the key whose getter reports -1 when it is unset.
			return intField("creditCardId");
		}

		public StringPrefEditorField<SharedPrefs_.SharedPrefsEditor_> creditCardAlias() {
			return stringField("creditCardAlias");
		}

	}

}
