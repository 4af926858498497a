/*
 * Declares the names and value kinds of the app's stored settings; SharedPrefs_ has a field method
 * of matching name and kind for each one.
 */
package no.syrorix.helserespons.android.prefs;

public interface SharedPrefs {

    long onPauseTimeStamp();

    String pin();

    String phoneNumberTemp();

    String phoneNumber();

    String securityHash();

    int defaultMedicalCentre();

    int defaultDoctor();

    boolean walkthroughCompleted();

    String pushToken();

    boolean pushTokenChanged();

    boolean hasAskedForNotificationPermission();

    int creditCardId();

    String creditCardAlias();
    
}
