/*
 * Names the payment channels; Gson reads the lowercase code, and both toString and getKey return
 * that same code, so CREDIT_CARD prints as "creditcard".
 */
package no.syrorix.helserespons.android.model.type;

import com.google.gson.annotations.SerializedName;

import no.syrorix.helserespons.android.R;

public enum PaymentChannel {

    @SerializedName("sms")
    SMS("sms", R.string.payment_channel_sms),

    @SerializedName("creditcard")
    CREDIT_CARD("creditcard", R.string.payment_channel_creditcard);

    private final String key;
    private final int stringResourceId;

    PaymentChannel(String key, int stringResourceId) {
        this.key = key;
        this.stringResourceId = stringResourceId;
    }

    @Override
    public String toString() {
        return key;
    }

    public String getKey() {
        return key;
    }
}
