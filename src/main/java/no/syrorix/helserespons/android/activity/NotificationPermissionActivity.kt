/*
 * A registration step for the notification permission. onResume shows either the grant button or a
 * confirmation text, depending on whether notifications are enabled, and isValid reports the same
 * check to the parent. Both views are lateinit and must be set before onResume runs.
 */
package no.syrorix.helserespons.android.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat

import no.syrorix.android.architectureutils.intent.IntentUtility

open class NotificationPermissionActivity : RegistrationAbstractActivity() {

    lateinit var grantPermissionButton: Button
    lateinit var permissionOkText: TextView

    @SuppressLint("InlinedApi")
    private val postNotificationsPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()
        ) { }

    override fun onResume() {
        super.onResume()
        grantPermissionButton.visibility = if (isValid()) View.GONE else View.VISIBLE
        permissionOkText.visibility = if (isValid()) View.VISIBLE else View.GONE
    }

    fun onGrantPermissionButtonClick() {
        // This parses as (already asked and still disabled) or below Android 13. On API 33 with no
        // earlier request, it takes the else branch and shows the system prompt. Once the app has
        // asked and notifications are still off, it opens the settings screen instead of prompting
        // again.
        if (prefs.hasAskedForNotificationPermission().get() && !NotificationManagerCompat.from(this)
                .areNotificationsEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        ) {
            startActivity(IntentUtility.getNotificationSettingIntent(this))
        } else {
            // The flag is stored before launching, so a later click follows the settings path even
            // if the prompt was dismissed.
            prefs.edit().hasAskedForNotificationPermission().put(true).apply()
            postNotificationsPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun isValid(): Boolean {
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    override fun save() {
        // Required by parent.
    }

}
