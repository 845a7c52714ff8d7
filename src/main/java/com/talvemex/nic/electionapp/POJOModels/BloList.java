/*
 * Wraps an ArrayList of BloResponse entries behind a plain getter and setter; the list starts as
 * null until set.
 */
package com.talvemex.nic.electionapp.POJOModels;

import java.util.ArrayList;

public class BloList {
    ArrayList<BloResponse> bloList;

    public ArrayList<BloResponse> getBloList() {
        return bloList;
    }

    public void setBloList(ArrayList<BloResponse> bloList) {
        this.bloList = bloList;
    }
}
