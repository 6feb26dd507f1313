/*
 * A region record with string ids, names and coordinates, each with a getter and setter; getIntId
 * gives the id as an int.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

/**
 * Country, province or city; pid is the parent's id.
 */
public class RegionModel extends BaseModel {

    public RegionModel(SNManager manager) {
        super(manager);
    }

    String id;
    String pid;
    String name;
    String ename;
    /**
     * Both coordinates stay 0.0 until set.
     */
    double latitude;
    double longitude;

    public String getId() {
        return id;
    }

    public int getIntId() {
        // Integer.parseInt throws NumberFormatException when id is null, empty or not a decimal
        // int, so call this only when the id is numeric; an id of "42" gives 42.
        return Integer.parseInt(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
