/*
 * Wraps the Google Play services and Firebase calls used for push setup: reading the installation
 * ID through callbacks, checking that Play services are usable, and deleting the messaging token
 * and installation. checkForCloudTokenChanges reads the flag that CloudMessaging sets when a new
 * token arrives and clears after a successful upload, so calling it again retries an unsent token.
 */
package no.syrorix.helserespons.android.network

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging

import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.helserespons.android.prefs.SharedPrefs_

object CloudHelper {

    /**
     * ctx is unused. If the ID task fails, the stack trace is printed before error runs; an
     * exception thrown while starting the request goes straight to error.
     */
    fun getInstanceId(ctx: Context, success: (String) -> Unit, error: (Exception) -> Unit) {
        try {
            FirebaseInstallations.getInstance().id.addOnSuccessListener { success(it) }.addOnFailureListener {
                it.printStackTrace()
                error(it)
            }
        } catch (e: Exception) {
            error(e)
        }
    }

    fun checkForCloudTokenChanges(ctx: Context) {
        val prefs = SharedPrefs_(ctx)
        if (prefs.pushTokenChanged().get()) {
            CloudMessaging.sendPushTokenToBackend(ctx)
        }
    }

    /**
     * For any result other than SUCCESS, error gets whether the user can resolve it and a
     * resolution PendingIntent that may be null; with no error callback the failure is dropped.
     */
    fun checkServiceAvailability(ctx: Context, success: () -> Unit, error: ((Boolean, PendingIntent?) -> Unit)? = null) {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(ctx)
        if (result == ConnectionResult.SUCCESS) {
            success()
        } else {
            var flag = 0
            // FLAG_IMMUTABLE exists only from API 23, so older devices keep flag 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                flag = PendingIntent.FLAG_IMMUTABLE
            error?.invoke(googleAPI.isUserResolvableError(result), googleAPI.getErrorResolutionPendingIntent(ctx, result, flag))
        }
    }

    fun deletePushToken(ctx: Context) {
        // The block runs on a background task and starts both Firebase tasks without waiting for
        // them.
        doInBackground<Unit>(ctx).onExecute {
            Log.d("PUSH", "deletePushToken()")
            FirebaseMessaging.getInstance().deleteToken()
            FirebaseInstallations.getInstance().delete()
        }.start()
    }

    const val DEVICE_TYPE = "android"
}
