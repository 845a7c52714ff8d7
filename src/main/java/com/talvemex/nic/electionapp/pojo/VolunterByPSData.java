/*
 * Holds one volunteer of a polling station as set field by field: id, name, designation, contact
 * number and polling station number. Name, designation and contact number can be read back; id and
 * psNo can only be set.
 */
package com.talvemex.nic.electionapp.pojo;

/**
 * One volunteer of a polling station, filled by hand from welcome/getvolunteerbyps.
 */
public class VolunterByPSData {

    private int id;
    /**
     * A String, so a contact number is kept exactly as given, including any leading zeros or
     * separators.
     */
    private String contactnumber;
    private String designation;
    private int psNo;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setContactnumber(String contactnumber) {
        this.contactnumber = contactnumber;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDesignation() {
        return designation;
    }

    public void setPsNo(int psNo) {
        this.psNo = psNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
