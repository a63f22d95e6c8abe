/*
 * Holds one contact as a Gson-mapped object whose public fields are small wrapper types from the
 * fields package. Gson reads and writes each field under the JSON key in its SerializedName
 * annotation, not under the Java field name. A field missing from the JSON stays null, so callers
 * must null-check both the wrapper and the string inside it.
 */
package com.app.core.model.data.contact;

import com.google.gson.annotations.SerializedName;

import com.app.core.model.data.contact.fields.Address;
import com.app.core.model.data.contact.fields.Company;
import com.app.core.model.data.contact.fields.BirthDate;
import com.app.core.model.data.contact.fields.PhoneNumber;
import com.app.core.model.data.contact.fields.Surname;
import com.app.core.model.data.contact.fields.Website;
import com.app.core.model.data.contact.fields.Country;
import com.app.core.model.data.contact.fields.Title;

public class ContactRecord {

    @SerializedName("DoReuTsyaJ")
    public Surname surname;

    @SerializedName("vSPuWcMCYA")
    public PhoneNumber phone;

    @SerializedName("SuVLNFGveJ")
    public Title title;

    @SerializedName("zwiqdVOxTzkPAUtHDq")
    public Website website;

    @SerializedName("WpfdCatZcfy")
    public BirthDate birthDate;

    @SerializedName("FoockKZxlqDsnPiY")
    public Country country;

    /**
     * Address and homeAddress share one type, so only their JSON keys tell them apart.
     */
    @SerializedName("dGUdwAzHemx")
    public Address address;

    @SerializedName("aUIWINSJkS")
    public Address homeAddress;

    @SerializedName("dOLWrLHTqLyB")
    public Company company;

    /**
     * Fax reuses PhoneNumber, so it is stored in the same shape as phone but under its own key.
     */
    @SerializedName("mzzBDkraYzDmIfD")
    public PhoneNumber fax;

    public static class NullPointerException extends RuntimeException {
    }
}
