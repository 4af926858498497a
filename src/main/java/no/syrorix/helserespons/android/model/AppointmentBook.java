/*
 * Holds one appointment book read from JSON, with Gson filling the fields by their serialized
 * names. Only the name can be set in code, through the constructor. Identity rests on the three
 * ids, so equals and hashCode agree with each other and ignore the name, while toString gives the
 * display name.
 */
package no.syrorix.helserespons.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import no.syrorix.android.restserviceutils.resource.Resource;

public class AppointmentBook extends Resource{

    @SerializedName("appointmentBookId")
    private String appointmentBookId;

    @SerializedName("codewordId")
    private String codeWordId;

    @SerializedName("name")
    private String name;

    @SerializedName("externalId")
    private String externalId;


    /**
     * Leaves all three ids null, so any two books made here compare equal whatever their names.
     */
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
     * Falls back to "?" so toString never returns null.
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

    /**
     * Equal by the ids, so a book that went through a Bundle is found again in a spinner's list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppointmentBook that = (AppointmentBook) o;
        return Objects.equals(appointmentBookId, that.appointmentBookId)
                && Objects.equals(codeWordId, that.codeWordId)
                && Objects.equals(externalId, that.externalId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appointmentBookId, codeWordId, externalId);
    }
}
