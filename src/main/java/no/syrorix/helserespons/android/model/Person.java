/*
 * Holds a person's names, birth date, an ssn string, a default flag and the keys of accepted
 * terms. The name and ssn getters never return null: names are trimmed, and null becomes "".
 * Accepted terms are stored as one string joined with "#" and split back into a list on reading.
 */
package no.syrorix.helserespons.android.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Person implements Serializable {

    private int id;
    private String firstName;
    private String lastName;
    private Date birthDate;
    private String ssn;


    public Person() {
        firstName = "";
        lastName = "";
    }

    public Person(String firstName, String lastName, Date birthDate) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthDate = birthDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        if (firstName == null)
            return "";
        return firstName.trim();
    }

    public String getLastName() {
        if (lastName == null)
            return "";
        return lastName.trim();
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    private boolean isDefault;

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    private String acceptedTerms;

    public String getAcceptedTerms() {
        return acceptedTerms;
    }

    public List<String> getAcceptedTermsList() {
        if (acceptedTerms == null) {
            return new ArrayList<String>();
        }
        // "a#b" gives ["a", "b"]. This list is fixed-size, unlike the empty ArrayList returned
        // when nothing is stored, and an empty stored string reads back as one empty element.
        return Arrays.asList(acceptedTerms.split("#"));
    }

    public void setAcceptedTerms(String string) {
        this.acceptedTerms = string;
    }

    public void setAcceptedTerms(List<String> list) {
        // Keys must not contain "#", or they split apart on reading.
        this.acceptedTerms = TextUtils.join("#", list);
    }

    @Override
    public String toString() {
        return getFirstName() + " " + getLastName();
    }

    public String getSsn() {
        if (ssn == null) {
            return "";
        }
        return ssn;
    }

    public String getBirthDateAndSSN() {
        // Gives six ddMMyy digits followed by the ssn, the form that AppointmentItem cuts apart
        // again. birthDate must be set, and with no ssn only the six digits remain.
        return new SimpleDateFormat("ddMMyy").format(getBirthDate()) + getSsn();
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }
}
