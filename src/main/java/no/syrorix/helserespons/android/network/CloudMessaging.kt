/*
 * Handles push callbacks forwarded by FcmListenerService and uploads the push token. A new token
 * is stored with a changed flag. sendPushTokenToBackend posts it for a registered user and clears
 * the flag only on success, so a failed or skipped send stays pending. A reload command shows a
 * notification and starts a background download.
 */
package no.syrorix.helserespons.android.network

import android.content.Context
import android.util.Log

import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.helserespons.android.HelseresponsApplication
import no.syrorix.helserespons.android.R
import no.syrorix.helserespons.android.api.API_
import no.syrorix.helserespons.android.api.envelope.SetPushTokenRequest
import no.syrorix.helserespons.android.prefs.SharedPrefs_
import no.syrorix.helserespons.android.service.BackgroundUpdater_

object CloudMessaging {
    private const val DATA_MESSAGE_ID = "hr_message_id"
    private const val CMD_RELOAD_MESSAGES = "reload_messages"

    fun onNewToken(ctx: Context, token: String) {
        Log.d("PUSH", "onNewToken(): $token")
        SharedPrefs_(ctx).edit().pushToken().put(token).pushTokenChanged().put(true).apply()
    }

    fun onMessageReceived(ctx: Context, data: Map<String, String>) {
        if (data.isNotEmpty()) {
            Log.d("PUSH", data.toString())
            // Only payloads whose cmd is reload_messages lead to any action; other non-empty
            // payloads are only logged.
            if (CMD_RELOAD_MESSAGES == data["cmd"]) {
                val title = data["title"] ?: ctx.getString(R.string.new_message_received)
                val body = data["message"] ?: ""

                HelseresponsApplication.notify(ctx, title, body)
                try {
                    // A payload without hr_message_id downloads with -1; for example,
                    // {cmd=reload_messages} calls downloadMessages(-1).
                    val id = data[DATA_MESSAGE_ID] ?: "-1"
                    BackgroundUpdater_.intent(ctx).downloadMessages(id.toInt()).start()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun sendPushTokenToBackend(ctx: Context) {
        // If the user is not registered or the token is empty, nothing is sent and
        // pushTokenChanged stays as it was.
        if (HelseresponsApplication.isUserRegistered(ctx)) {
            val prefs = SharedPrefs_(ctx)
            val pushToken = prefs.pushToken().get()
            if (pushToken.isNotEmpty()) {
                doInBackground<Unit>(ctx).onExecute {
                    API_.getInstance_(ctx).callVoid {
                        Log.d("PUSH", "Sending token to backend: $pushToken")
                        // "google" is sent as the token provider alongside the stored token.
                        it.setPushToken(SetPushTokenRequest(ctx, pushToken, "google").postParams)
                    }
                }.onSuccess { prefs.edit().pushTokenChanged().put(false).apply() }.start()
            }
        }
    }
}
