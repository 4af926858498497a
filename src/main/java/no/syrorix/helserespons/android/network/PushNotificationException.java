/*
 * Checked exception for push notification failures, with or without a detail message.
 */
package no.syrorix.helserespons.android.network;

public class PushNotificationException extends Exception {

    public PushNotificationException() {

    }

    public PushNotificationException(String detailMessage) {
        super(detailMessage);
    }

}
