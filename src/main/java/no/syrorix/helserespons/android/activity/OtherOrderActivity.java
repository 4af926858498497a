/*
 * Order screen for a free-text message to a medical centre. It hides time selection, the doctor
 * picker and the SSN field. The order menu item checks centre, sender and message in that order,
 * and opens the confirmation screen only when all three pass. Choosing a centre that lacks the
 * "other" option shows a warning, but the centre stays selected.
 */
package no.syrorix.helserespons.android.activity;

import android.text.TextUtils;
import android.view.View;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.view.DoctorView;
import no.syrorix.helserespons.android.view.MessageView;
import no.syrorix.helserespons.android.view.TimeSelectionView;

@EActivity
@OptionsMenu(R.menu.order_activity)
public class OtherOrderActivity extends OrderActivity {

    @ViewById
    protected MessageView messageView;

    @ViewById
    protected DoctorView doctorView;

    @ViewById
    protected TimeSelectionView timeSelectionView;

    @AfterViews
    protected void init() {
        timeSelectionView.setVisibility(View.GONE);
        doctorView.setVisibility(View.GONE);
        getSupportActionBar().setTitle(R.string.main_menu_other);
        senderView.setSSNVisible(false);
    }

    @OptionsItem(R.id.menu_order)
    protected void onSendButtonClick() {
        // The first missing item raises its alert, and nothing further is checked.
        if (medicalCentre == null) {
            alert(R.string.medical_centre_not_selected);
        } else if (senderView.getSelectedPerson() == null) {
            alert(R.string.not_selected);
        } else if (TextUtils.isEmpty(messageView.getMessage())) {
            alert(R.string.message_is_empty);
        } else {
            OtherOrderConfirmationActivity_.intent(this)
                    .medicalCentre(medicalCentre)
                    .sender(senderView.getSelectedPerson())
                    .message(messageView.getMessage())
                    .doctor(doctorView.getDoctor())
                    .startForResult(RESULT_ORDER_CONFIRMATION);
        }
    }

    @Override
    protected void onMedicalCentreSelected(MedicalCentre medicalCentre) {
        super.onMedicalCentreSelected(medicalCentre);

        // Warns only. The centre stays selected, and ordering can still proceed.
        if (medicalCentre != null && !medicalCentre.hasOther()) {
            alert(String.format(getString(R.string.not_other_recipient), medicalCentre.getName()));
        }

        // Resets the doctor view for the new centre, then rebinds the recipient view to show it.
        if (doctorView != null)
            doctorView.init();

        bind();
    }
}
