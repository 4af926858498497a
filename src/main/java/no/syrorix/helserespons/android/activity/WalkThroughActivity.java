/*
 * Presents four walkthrough pages in a ViewAnimator that fades between them. next() moves to the
 * following page or ends the walkthrough on the last one. The back button asks for confirmation
 * before closing. Both ways out go through the overridden finish(), which stores
 * walkthroughCompleted in prefs. That field is never assigned here, so it must be set before any
 * finish() call.
 */
package no.syrorix.helserespons.android.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewAnimator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.prefs.SharedPrefs_;

public class WalkThroughActivity extends HelseresponsActivity {

    protected SharedPrefs_ prefs;
    ViewAnimator viewAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation request is made before super.onCreate. API level 26 gets an unspecified
        // orientation, while every other level is locked to portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        viewAnimator = new ViewAnimator(this);
        setContentView(viewAnimator);

        View walkThrough0 = View.inflate(this, R.layout.walkthrough_0, null);
        View walkThrough1 = View.inflate(this, R.layout.walkthrough_1, null);
        View walkThrough2 = View.inflate(this, R.layout.walkthrough_2, null);
        View walkThrough3 = View.inflate(this, R.layout.walkthrough_3, null);

        viewAnimator.addView(walkThrough0);
        viewAnimator.addView(walkThrough1);
        viewAnimator.addView(walkThrough2);
        viewAnimator.addView(walkThrough3);

        viewAnimator.setInAnimation(this, android.R.anim.fade_in);
        viewAnimator.setOutAnimation(this, android.R.anim.fade_out);
    }

    /**
     * The index 3 is the fourth and last page added in onCreate, so this literal must change if
     * pages are added or removed.
     */
    public void next(View view) {
        if (viewAnimator.getDisplayedChild() == 3) {
            finish();
        } else {
            viewAnimator.showNext();
        }
    }

    @Override
    public void onBackPressed() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.close_walkthrough)
                .setMessage(R.string.close_walkthrough_message)
                .setPositiveButton(R.string.close, ((dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })).setNegativeButton(R.string.cancel, ((dialog, which) -> {
                    dialog.dismiss();
                })).show();

    }

    /**
     * Every close path marks the walkthrough as completed, including closing early from the back
     * dialog. The transition override after super.finish makes the activity fade out.
     */
    @Override
    public void finish() {
        prefs.edit().walkthroughCompleted().put(true).apply();
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
