/*
 * Lists the order kinds, each carrying a numeric key equal to its Gson code and a string resource
 * used as its menu title.
 */
package no.syrorix.helserespons.android.model.type;

import com.google.gson.annotations.SerializedName;

import no.syrorix.helserespons.android.R;

/**
 * ENUM for different types of orders supported by the server.
 */
public enum OrderType {

    @SerializedName("1")
    OTHER(1, R.string.main_menu_other),

    @SerializedName("2")
    APPOINTMENT(2, R.string.main_menu_book_appointment),

    @SerializedName("3")
    PRESCRIPTION(3, R.string.main_menu_prescription)
    ;

    private final int key;
    private final int titleResourceId;

    OrderType(int key, int titleResourceId) {
        this.key = key;
        this.titleResourceId = titleResourceId;
    }

    public int getKey() {
        return key;
    }

    public int getTitleResourceId() {
        return titleResourceId;
    }
}
