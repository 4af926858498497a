package no.syrorix.helserespons.android.prefs;

/**
 * Implement this interface in an activity in order to update some preference.
 */
public interface PreferenceUpdater {

    /**
     * Nothing is passed in, so implementers reread whatever state they show.
     */
    public void updatePreferences();

}
