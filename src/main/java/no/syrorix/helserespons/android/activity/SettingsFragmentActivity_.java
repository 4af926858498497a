package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Adds the intent builder and the routing of activity results around SettingsFragmentActivity.
 * The menu and the fragment stay in the superclass.
 */
public final class SettingsFragmentActivity_
    extends SettingsFragmentActivity
{

    public static SettingsFragmentActivity_.IntentBuilder_ intent(Context context) {
        return new SettingsFragmentActivity_.IntentBuilder_(context);
    }

    public static SettingsFragmentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SettingsFragmentActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Phone validation started by PhoneNumberPreference.
            case RESULT_PHONE_REGISTRATION:
                onPhoneRegistrationResult(resultCode, data);
                break;
            case RESULT_LOGIN:
                onLoginResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingsFragmentActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingsFragmentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SettingsFragmentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start delivers the result to the fragment; a non-Activity context cannot
            // receive a result, so the request code is dropped there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
