package com.lc.tata.bean;

/**
 * A province, city or area: its id for the next lookup and its name for display.
 */
public class CityBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
