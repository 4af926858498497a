/*
 * Hosts the settings fragment as the whole screen and adds a delete-account menu entry for
 * registered users. The entry's visibility is recomputed on each resume, and the click handler
 * checks registration again before opening DeleteAccountActivity. updatePreferences, which a
 * phone-registration result also triggers, asks the fragment to rebind its preferences.
 */
package no.syrorix.helserespons.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.helserespons.android.HelseresponsApplication
import no.syrorix.helserespons.android.R
import no.syrorix.helserespons.android.fragment.SettingsFragment
import no.syrorix.helserespons.android.prefs.PreferenceUpdater

open class SettingsFragmentActivity : HelseresponsActivity(), PreferenceUpdater {

    private lateinit var settingsFragment: SettingsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getSupportActionBar()?.setTitle(getString(R.string.settings))
        settingsFragment = SettingsFragment()
        // The fragment replaces whatever is in android.R.id.content, so it fills the activity's
        // root view instead of a slot in a layout.
        getFragmentManager().beginTransaction().replace(android.R.id.content, settingsFragment)
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // Makes onCreateOptionsMenu run again, so the delete entry reflects any change in
        // registration made while the screen was away.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        getMenuInflater().inflate(R.menu.settings_menu, menu)
        menu?.findItem(R.id.action_delete_account)
            ?.setVisible(HelseresponsApplication.isUserRegistered(this))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.action_delete_account && HelseresponsApplication.isUserRegistered(
                this
            )
        ) {
            DeleteAccountActivity::class.intent(this).start()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updatePreferences() {
        // settingsFragment is assigned only in onCreate, so calling this earlier throws.
        settingsFragment.bindPreferences()
    }

    protected fun onPhoneRegistrationResult(resultCode: Int, intent: Intent?) {
        updatePreferences()
    }

    companion object {
        const val RESULT_PHONE_REGISTRATION: Int = 1
    }

}
