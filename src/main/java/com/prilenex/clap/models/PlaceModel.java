package com.prilenex.clap.models;

/**
 * One place suggestion: its full description and the city, state and country taken from its
 * terms.
 */
public class PlaceModel {

    private String description;
    private String city;
    private String state;
    private String country;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
