/*
 * Finishes as soon as it is created, so launching it with a cleared task leaves nothing open.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.os.Bundle;

public class ExitActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
