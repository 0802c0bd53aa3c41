/*
 * Plain holder for one station's name, phone number and address, all as strings. Each field stays
 * null until its setter is called, and QueryAdapter shows all three.
 */
package com.velderio.ctqc;

/**
 * 本地车站：名称、电话、地址
 */
public class QueryList {
    private String name;
    private String tel;
    private String adds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAdds() {
        return adds;
    }

    public void setAdds(String adds) {
        this.adds = adds;
    }
}
