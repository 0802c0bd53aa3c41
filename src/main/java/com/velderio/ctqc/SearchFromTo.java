/*
 * Plain holder for one route: start station, arrival station, departure time and price. All four
 * are kept as strings with no parsing, so each reads back exactly as it was set. Each field is
 * null until its setter is called.
 */
package com.velderio.ctqc;

/**
 * 线路：出发站、到达站、发车时间、票价
 */
public class SearchFromTo {
    private String start;
    private String arrive;
    private String date;
    private String price;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getArrive() {
        return arrive;
    }

    public void setArrive(String arrive) {
        this.arrive = arrive;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
