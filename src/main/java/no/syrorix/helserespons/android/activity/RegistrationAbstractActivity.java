package no.syrorix.helserespons.android.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import no.syrorix.helserespons.android.R;

/**
 * One step of the registration. The save action goes on to the next step when the input is valid:
 * the step keeps its input in save() and finishes with RESULT_OK; back cancels the registration.
 */
public abstract class RegistrationAbstractActivity extends HelseresponsActivity {

    /**
     * False refuses the input; the step shows why.
     */
    protected abstract boolean isValid();

    /**
     * Keeps the input. RESULT_OK is set before, so a step may replace it with one that carries
     * its values.
     */
    protected abstract void save();

    protected void onSaveActionClick() {
        if (isValid()) {
            setResult(RESULT_OK);
            save();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            onSaveActionClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The PIN screen that HelseresponsActivity starts answers with RESULT_LOGIN.
        if (requestCode == RESULT_LOGIN) {
            onLoginResult(resultCode, data);
        }
    }
}
