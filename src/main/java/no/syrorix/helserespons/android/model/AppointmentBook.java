package no.syrorix.helserespons.android.model;

import com.google.gson.annotations.SerializedName;

import no.syrorix.android.restserviceutils.resource.Resource;

/**
 * Gson-bound appointment book. The name constructor sets only the name, so the id, codeword id and
 * external id stay null until filled from JSON.
 */
public class AppointmentBook extends Resource{

    @SerializedName("appointmentBookId")
    private String appointmentBookId;

    @SerializedName("codewordId")
    private String codeWordId;

    @SerializedName("name")
    private String name;

    @SerializedName("externalId")
    private String externalId;


    public AppointmentBook(String name){
        this.name = name;
    }

    public String getAppointmentBookId() {
        return appointmentBookId;
    }

    public String getCodeWordId() {
        return codeWordId;
    }

    /**
     * Returns "?" for a missing name, so toString never yields null.
     */
    public String getName() {
        if(name == null){
            return "?";
        }
        return name;
    }

    public String getExternalId() {
        return externalId;
    }

    @Override
    public String toString(){
        return getName();
    }
}
