/*
 * Wrapper around a list of PollingStationInfo entries; the unannotated field would map from the
 * key psList.
 */
package com.talvemex.nic.electionapp.POJOModels;

import java.util.ArrayList;

public class PsDetails {

    public ArrayList<PollingStationInfo> getPsList() {
        return psList;
    }

    public void setPsList(ArrayList<PollingStationInfo> psList) {
        this.psList = psList;
    }

    ArrayList<PollingStationInfo> psList;
}
