/*
 * Abstract base for order screens, holding a sender picker and a recipient medical centre. The
 * centre starts as the default one stored in preferences. Tapping the sender opens person entry
 * and saves the new Person. Tapping the recipient opens the centre list. A chosen centre is stored
 * and flagged, and the next onResume passes it once to the onMedicalCentreSelected hook that
 * subclasses override. RESULT_OK from the confirmation screen closes this screen too.
 */
package no.syrorix.helserespons.android.activity;

import android.content.Intent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.db.MedicalCentreDao;
import no.syrorix.helserespons.android.dialog.AskToSetDefaultMedicalCentreDialogFragment;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.util.DateUtil;
import no.syrorix.helserespons.android.view.RecipientView;
import no.syrorix.helserespons.android.view.SenderView;

@EActivity
public abstract class OrderActivity extends HelseresponsActivity {

    protected static final int REQUEST_ADD_NEW_PERSON = 1;
    protected static final int REQUEST_SELECT_MEDICAL_CENTRE = 2;

    /**
     * Request code that subclasses use when they start their confirmation screen.
     * onOrderConfirmationResult matches it.
     */
    protected static final int RESULT_ORDER_CONFIRMATION = 3;
    protected static final int RESULT_SELECT_DATE = 4;

    @ViewById
    protected SenderView senderView;

    @ViewById
    protected RecipientView recipientView;

    protected MedicalCentre medicalCentre;

    /**
     * Starts true so the first onResume reports the initial default centre. A new selection sets
     * it again.
     */
    private boolean updateMedicalCentre = true;

    @AfterViews
    protected void orderInit() {
        // May be null when no default centre is stored in the database. Subclasses check for this
        // before ordering.
        medicalCentre = HelseresponsDB.getInstance(this).medicalCentre().get(prefs.defaultMedicalCentre().get());

        senderView.setListener(() -> PersonDetailsActivity_.intent(OrderActivity.this).startForResult(REQUEST_ADD_NEW_PERSON));
        recipientView.setListener(() -> MedicalCentreListActivity_.intent(OrderActivity.this)
                .startForResult(REQUEST_SELECT_MEDICAL_CENTRE));

        bind();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // onActivityResult runs before onResume, so a centre picked in the list reaches the hook
        // here, once per selection.
        if (updateMedicalCentre) {
            onMedicalCentreSelected(medicalCentre);
            updateMedicalCentre = false;
        }
    }

    @OnActivityResult(REQUEST_ADD_NEW_PERSON)
    protected void onAddNewPersonResult(int resultCode, @OnActivityResult.Extra String firstName, @OnActivityResult.Extra String lastName, @OnActivityResult.Extra String date) {
        if (resultCode == RESULT_OK) {
            // The new person is saved to the database before being shown. On cancel the sender
            // view is only reset.
            Person person = new Person(firstName, lastName, DateUtil.parse(date));
            HelseresponsDB.getInstance(this).person().insert(person);

            senderView.init();
            senderView.bind(person);
        } else {
            senderView.init();
        }
    }

    @OnActivityResult(REQUEST_SELECT_MEDICAL_CENTRE)
    protected void onSetMedicalCentre(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            MedicalCentre medicalCentre = null;
            // -1 means the list returned no centre id.
            int medicalCentreId = data.getIntExtra(MedicalCentreListActivity.EXTRA_MEDICAL_CENTRE_ID, -1);
            MedicalCentreDao dao = HelseresponsDB.getInstance(this).medicalCentre();

            if (medicalCentreId != -1) {
                medicalCentre = dao.get(medicalCentreId);
                // If the stored default centre is missing, the user is offered to make the chosen
                // centre the default.
                if(dao.get(prefs.defaultMedicalCentre().get()) == null) {
                    new AskToSetDefaultMedicalCentreDialogFragment(medicalCentre).show(getSupportFragmentManager(), "askToSetDefaultMC");
                }
            } else {
                // With no id, the screen falls back to the stored default centre.
                medicalCentre = dao.get(prefs.defaultMedicalCentre().get());
            }

            // A null lookup keeps the previous centre and leaves the flag unset.
            if (medicalCentre != null) {
                this.medicalCentre = medicalCentre;
                updateMedicalCentre = true;
            }
        }
    }

    /**
     * Empty hook that subclasses override. onResume calls it.
     */
    protected void onMedicalCentreSelected(MedicalCentre medicalCentre) {

    }

    protected void bind() {
        recipientView.bind(medicalCentre);
    }

    @OnActivityResult(RESULT_ORDER_CONFIRMATION)
    protected void onOrderConfirmationResult(int resultCode, Intent data){
        // A confirmed order also closes the order form behind it.
        if(resultCode == RESULT_OK){
            finish();
        }
    }
}
