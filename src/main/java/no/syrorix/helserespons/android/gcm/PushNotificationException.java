/*
 * Checked exception for push notification failures, with or without a message.
 */
package no.syrorix.helserespons.android.gcm;

public class PushNotificationException extends Exception
{
    public PushNotificationException() {}
    public PushNotificationException(String message)
    {
        super(message);
    }
}
