package com.app.core.model.data.contact;

import c.g.e.e0.b_2;

import com.app.core.model.data.contact.fields.Address;
import com.app.core.model.data.contact.fields.Company;
import com.app.core.model.data.contact.fields.BirthDate;
import com.app.core.model.data.contact.fields.PhoneNumber;
import com.app.core.model.data.contact.fields.Surname;
import com.app.core.model.data.contact.fields.Website;
import com.app.core.model.data.contact.fields.Country;
import com.app.core.model.data.contact.fields.Title;

public class ContactRecord {

    @b_2("DoReuTsyaJ")
    public Surname surname;

    @b_2("vSPuWcMCYA")
    public PhoneNumber phone;

    @b_2("SuVLNFGveJ")
    public Title title;

    @b_2("zwiqdVOxTzkPAUtHDq")
    public Website website;

    @b_2("WpfdCatZcfy")
    public BirthDate birthDate;

    @b_2("FoockKZxlqDsnPiY")
    public Country country;

    @b_2("dGUdwAzHemx")
    public Address address;

    @b_2("aUIWINSJkS")
    public Address homeAddress;

    @b_2("dOLWrLHTqLyB")
    public Company company;

    @b_2("mzzBDkraYzDmIfD")
    public PhoneNumber fax;
}
