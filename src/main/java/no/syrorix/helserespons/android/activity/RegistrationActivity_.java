/*
 * Keeps the registration progress across activity recreation: onSaveInstanceState writes step,
 * firstName and lastName, and init_ reads them back before RegistrationActivity.onCreate runs, so
 * a recreated activity keeps waiting for the result of the same step instead of starting the first
 * one again. The IntentBuilder_ starts it from a context or a fragment, and onActivityResult
 * passes RESULT_LOGIN on to onLoginResult after the base step handling.
 */
package no.syrorix.helserespons.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Adds the saved step state and the login result around RegistrationActivity, which has no
 * layout of its own.
 */
public final class RegistrationActivity_
    extends RegistrationActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The step state is restored before super.onCreate, which starts the first step only on a
        // fresh start.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        restoreSavedInstanceState_(savedInstanceState);
    }

    public static RegistrationActivity_.IntentBuilder_ intent(Context context) {
        return new RegistrationActivity_.IntentBuilder_(context);
    }

    public static RegistrationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RegistrationActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState_. If step were not
        // saved, getInt would give 0 after recreation, and a result for step 3 would fail the base
        // requestCode != step check and be dropped.
        outState.putInt("step", step);
        // The names are kept because the birth-date step saves them into the default person; if
        // they were lost between steps 0 and 1, the person would get null names.
        outState.putString("firstName", firstName);
        outState.putString("lastName", lastName);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A fresh start has no bundle, so step stays 0, the names stay null and the base
            // onCreate starts the first step.
            return;
        }
        step = savedInstanceState.getInt("step");
        firstName = savedInstanceState.getString("firstName");
        lastName = savedInstanceState.getString("lastName");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_LOGIN:
                onLoginResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RegistrationActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when it is null, startForResult takes the context
         * branch.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RegistrationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RegistrationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Started from a fragment, the result goes to that fragment (the home buttons).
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
