/*
 * Deletes the stored credit card on the server as soon as the wait overlay is shown, then closes
 * with a fade. init starts deleteCreditCard, which makes the request off the main thread and hands
 * the outcome to onSuccess or onError. Both of those run on the UI thread and end the activity.
 */
package no.syrorix.helserespons.android.activity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.HelseresponsAPI;
import no.syrorix.helserespons.android.model.CreditCard;

@EActivity(R.layout.wait_overlay)
public class CreditCardDeletionActivity extends HelseresponsActivity {

    @Bean
    protected HelseresponsAPI api;

    @AfterViews
    protected void init() {
        deleteCreditCard();
    }

    @Background
    protected void deleteCreditCard() {
        try {
            // The call wrapper expects a result, so the lambda returns null. The card id is read
            // from shared preferences.
            api.call(service -> {
                service.deletePaymentInformation(CreditCard.getIdFromPrefs(this));
                return null;
            });

            onSuccess();

        } catch (RestServiceException e) {
            onError(e);
        }
    }

    @UiThread
    protected void onSuccess() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @UiThread
    protected void onError(RestServiceException e) {
        alert(e.getMessage());
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
