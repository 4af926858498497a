package no.syrorix.helserespons.android.util;

import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /**
     * Opens the link in the app that shows such links, e.g. the browser.
     */
    public static Intent getLinkIntent(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }
}
