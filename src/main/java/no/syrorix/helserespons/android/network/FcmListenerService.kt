package no.syrorix.helserespons.android.network

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Firebase messaging service that passes new tokens and incoming data payloads to CloudMessaging,
 * using itself as the Context.
 */
class FcmListenerService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        CloudMessaging.onNewToken(this, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        CloudMessaging.onMessageReceived(this, remoteMessage.data)
    }

}
