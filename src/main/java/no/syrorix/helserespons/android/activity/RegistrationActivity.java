package no.syrorix.helserespons.android.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.Date;

import no.syrorix.helserespons.android.HelseresponsApplication;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.Person;

/**
 * Runs the registration steps in order, each started for a result with its index as request
 * code, and keeps what they return. Any step that does not end with RESULT_OK ends the
 * registration. RESULT_OK only when the user is registered afterwards.
 */
public class RegistrationActivity extends HelseresponsActivity {

    private static final int STEP_NAME = 0;
    private static final int STEP_BIRTH_DATE = 1;
    private static final int STEP_PHONE_VALIDATION = 5;

    private static final Class<?>[] STEPS = {
            RegistrationNameActivity.class,
            RegistrationBirthDateActivity.class,
            RegistrationPhoneActivity.class,
            RegistrationTermsActivity.class,
            PinCreationActivity_.class,
            PhoneValidationActivity_.class,
            NotificationPermissionActivity_.class,
            RegistrationCompleteActivity.class
    };

    protected int step;
    protected String firstName;
    protected String lastName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startStep();
        }
    }

    private void startStep() {
        startActivityForResult(new Intent(this, STEPS[step]), step);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != step) {
            return;
        }
        if (resultCode != RESULT_OK) {
            done();
            return;
        }

        switch (step) {
            case STEP_NAME:
                firstName = data.getStringExtra(RegistrationNameActivity.EXTRA_FIRST_NAME);
                lastName = data.getStringExtra(RegistrationNameActivity.EXTRA_LAST_NAME);
                break;
            case STEP_BIRTH_DATE:
                // The default person exists from here on; the terms step adds the accepted terms.
                saveDefaultPerson((Date) data.getSerializableExtra(RegistrationBirthDateActivity.EXTRA_BIRTH_DATE));
                break;
            case STEP_PHONE_VALIDATION:
                // The user is registered now and has just chosen the PIN, so the app counts as
                // unlocked: the next screens ask for no PIN.
                HelseresponsApplication.REQUIRE_LOGIN = false;
                break;
        }

        step++;
        if (step < STEPS.length) {
            startStep();
        } else {
            done();
        }
    }

    private void saveDefaultPerson(Date birthDate) {
        HelseresponsDB db = HelseresponsDB.getInstance(this);
        Person person = db.person().getDefault();
        boolean isNew = person == null;
        if (isNew) {
            person = new Person();
            person.setIsDefault(true);
        }
        person.setFirstName(firstName);
        person.setLastName(lastName);
        person.setBirthDate(birthDate);
        if (isNew) {
            db.person().insert(person);
        } else {
            db.person().update(person);
        }
    }

    private void done() {
        setResult(HelseresponsApplication.isUserRegistered(this) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
