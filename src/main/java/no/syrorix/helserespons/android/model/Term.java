/*
 * Holds one terms text read from JSON together with its acceptance state. Of the mapped fields,
 * only the text and the accepted flag are exposed, and setAccepted changes the flag on this object
 * only.
 */
package no.syrorix.helserespons.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import no.syrorix.android.restserviceutils.resource.Resource;

public class Term extends Resource{

    @SerializedName("termsKey")
    protected String termsKey;

    @SerializedName("text")
    protected String text;

    @SerializedName("accepted")
    protected boolean accepted;

    @SerializedName("acceptedDate")
    protected Date acceptedDate;

    @SerializedName("appTermsId")
    protected String appTermsId;



    public String getText(){
        return text;
    }

    public boolean isAccepted(){
        return accepted;
    }

    public void setAccepted(boolean accepted){
        this.accepted = accepted;
    }
}
