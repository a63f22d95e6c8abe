package com.app.core.model.record.country;

/** The country lookup's answer. */
public class CountryCodeHolder {
    public String countryCode;
}
