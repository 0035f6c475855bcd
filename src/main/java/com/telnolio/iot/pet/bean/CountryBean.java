package com.telnolio.iot.pet.bean;

/**
 * Parsed from JSON whose keys are the single letters n, a, c and p, so renaming the fields breaks
 * deserialisation.
 */
public class CountryBean {

    // Short field names are the JSON keys: n = name, a = abbr, c = code, p = spell

    private String n;
    private String a;
    private String c;
    private String p;

    public String getAbbr() {
        return a;
    }

    public String getCode() {
        return c;
    }

    public String getName() {
        return n;
    }

    public String getSpell() {
        return p;
    }

    public void setAbbr(String abbr) {
        this.a = abbr;
    }

    public void setCode(String code) {
        this.c = code;
    }

    public void setName(String name) {
        this.n = name;
    }

    public void setSpell(String spell) {
        this.p = spell;
    }
}
