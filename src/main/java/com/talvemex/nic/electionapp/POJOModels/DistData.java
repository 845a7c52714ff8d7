/*
 * Wrapper around a list of DistrictDataModel entries; with no annotation, Gson would map it from
 * the key distData.
 */
package com.talvemex.nic.electionapp.POJOModels;

import java.util.List;

public class DistData {

    private List<DistrictDataModel> distData;

    public List<DistrictDataModel> getDistData() {
        return distData;
    }

    public void setDistData(List<DistrictDataModel> distData) {
        this.distData = distData;
    }
}
