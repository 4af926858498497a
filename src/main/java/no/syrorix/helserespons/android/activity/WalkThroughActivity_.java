/*
 * Sets WalkThroughActivity's prefs field to a SharedPrefs_ built on this activity before the
 * superclass onCreate runs. It also offers an intent builder for starting the screen, and sends
 * activity results with request code RESULT_LOGIN to onLoginResult.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import no.syrorix.helserespons.android.prefs.SharedPrefs_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Injects prefs into WalkThroughActivity, which builds its own pages.
 */
public final class WalkThroughActivity_
    extends WalkThroughActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: prefs is assigned before super.onCreate, so it is already set when the
        // superclass's onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new SharedPrefs_(this);
    }

    public static WalkThroughActivity_.IntentBuilder_ intent(Context context) {
        return new WalkThroughActivity_.IntentBuilder_(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than RESULT_LOGIN get only the superclass handling from the call
        // above.
        switch (requestCode) {
            case RESULT_LOGIN:
                onLoginResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WalkThroughActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, WalkThroughActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting from a non-Activity context drops the request code, so no result is
            // delivered back.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
