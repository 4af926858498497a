/*
 * Gson-mapped credit card that can save its id and mask to shared preferences with saveToPrefs.
 * getIdFromPrefs reads the stored id back without needing an instance. The id field is boxed so
 * that an absent value can be detected and reported as DUMMY_ID.
 */
package no.syrorix.helserespons.android.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import no.syrorix.helserespons.android.prefs.SharedPrefs_;

public class CreditCard
{
    public static final String EXPIRY_DATE_FORMAT = "mm/YYYY";

    public static final int DUMMY_ID = -1;

    @SerializedName(JSON.CARD_ID)
    private Integer id;

    @SerializedName(JSON.EXPIRES_NEXT_MONTH)
    private boolean expiresNextMonth;

    @SerializedName(JSON.IS_EXPIRED)
    private boolean isExpired;

    @SerializedName(JSON.MASK)
    private String mask;

    @SerializedName(JSON.EXPIRY_DATE)
    private String expiryDateString;

    /* Static Getters */

    public static int getIdFromPrefs(Context context)
    {
        return new SharedPrefs_(context).creditCardId().get();
    }

    /* Methods */

    @Override
    public String toString()
    {
        // String concatenation renders a null mask or expiry as the text "null".
        return getMask() + " (" + expiryDateString + ")";
    }

    /* Getters */

    public String getMask() { return mask; }

    public int getId()
    {
        // Returning the boxed id directly would throw a NullPointerException on unboxing when it
        // is null, so -1 is returned instead.
        if(id == null) { return DUMMY_ID; }

        return id;
    }

    /* Methods */

    public void saveToPrefs(Context context)
    {
        new SharedPrefs_(context).edit().creditCardId().put(getId()).creditCardAlias().put(getMask()).apply();
    }

    /* Nested Classes */

    private abstract static class JSON
    {
        public static final String CARD_ID = "userCreditcardId";
        public static final String EXPIRES_NEXT_MONTH = "expiresnextmonth";
        public static final String IS_EXPIRED = "expired";
        public static final String MASK = "mask";
        public static final String EXPIRY_DATE = "expiry";
    }
}
