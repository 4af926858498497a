/*
 * Settings screen built on the platform PreferenceFragment and backed by the preference file named
 * SharedPrefs. On each resume, bindPreferences reloads the screen from XML, makes the
 * notifications entry open the system notification settings, and keeps either the profile or the
 * registration entry. onResume then adds one link entry per term stored in the database under the
 * about category. A change listener, registered in onCreate and removed in onDestroy, refreshes
 * the changed entry's summary and checkbox.
 */
package no.syrorix.helserespons.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import java.util.List;

import no.syrorix.android.architectureutils.intent.IntentUtility;
import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.TermKey;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

public class SettingsFragment
    extends PreferenceFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener
{


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any preference is inflated, so the entries read and write this file.
        getPreferenceManager().setSharedPreferencesName("SharedPrefs");
        SharedPreferences prefs = new SharedPrefs_(getActivity()).getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters through a new wrapper, which works only if it returns the same preferences
        // object the listener was registered on.
        new SharedPrefs_(getActivity()).getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is rebuilt on every resume, which also drops term entries added on the
        // previous resume, so they are not doubled.
        bindPreferences();
        PreferenceCategory about = ((PreferenceCategory) getPreferenceManager().findPreference("about"));
        if (about!= null) {
            // Each stored term becomes an entry titled with its text whose tap opens its link
            // through an ACTION_VIEW intent.
            List<TermKey> termKeys = HelseresponsDB.getInstance(getActivity()).termKey().getAll();
            for (TermKey termKey : termKeys) {
                Preference termKeyPref = new Preference(getActivity());
                termKeyPref.setTitle(termKey.getText());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(termKey.getLink()));
                termKeyPref.setIntent(intent);
                about.addPreference(termKeyPref);
            }
        }
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        try {
            // Assigning each value back to itself refreshes what the entry shows; a key with no
            // matching entry gives null, and the resulting exception is ignored.
            Preference connectionPref = findPreference(key);
            connectionPref.setSummary(connectionPref.getSummary());
            if (connectionPref instanceof CheckBoxPreference) {
                ((CheckBoxPreference) connectionPref).setChecked(((CheckBoxPreference) connectionPref).isChecked());
            }
        } catch (Exception ignored) {
        }
    }

    public void bindPreferences() {
        // Clearing first stops addPreferencesFromResource from appending to the previous screen.
        setPreferenceScreen(null);
        addPreferencesFromResource(R.xml.preferences);
        Preference notifications = findPreference("notifications");
        // Opens the system notification settings instead of storing a value; returning true marks
        // the click as handled.
        notifications.setOnPreferenceClickListener(preference -> {
            startActivity(IntentUtility.getNotificationSettingIntent(getActivity()));
            return true;
        });
        PreferenceScreen prefscreen = ((PreferenceScreen) findPreference("prefscreen"));
        // registered users see the profile entry, others the registration entry
        if (!HelseresponsApplication.isUserRegistered(getActivity())) {
            prefscreen.removePreference(prefscreen.findPreference("profile"));
        } else {
            prefscreen.removePreference(prefscreen.findPreference("registration"));
        }
    }
}
