/*
 * Gson-mapped payment reply carrying an optional credit card and a setup URL. The URL getter turns
 * a missing value into an empty string, and toString prints the card, if there is one, on its own
 * line above the URL.
 */
package no.syrorix.helserespons.android.api.envelope;

import com.google.gson.annotations.SerializedName;

import no.syrorix.helserespons.android.model.CreditCard;

public class PaymentResponse
{
    @SerializedName(JSON.CREDIT_CARD)
    private CreditCard creditCard;

    @SerializedName(JSON.SETUP_URL)
    private String setupUrl;

    /* Getters */

    public CreditCard getCreditCard() { return creditCard; }

    public String getSetupUrl()
    {
        // An absent key leaves the field null, so returning "" spares callers and toString from
        // handling null.
        if(setupUrl == null) { return  ""; }

        return setupUrl;
    }

    @Override
    public String toString() {
        String creditCardDescription = "";

        if(getCreditCard() != null) {
            creditCardDescription = getCreditCard().toString() + "\n";
        }

        return creditCardDescription + getSetupUrl();
    }

    /* Nested Classes */

    private abstract static class JSON
    {
        public static final String CREDIT_CARD = "creditcard";
        public static final String SETUP_URL = "recursetup_url";
    }
}
