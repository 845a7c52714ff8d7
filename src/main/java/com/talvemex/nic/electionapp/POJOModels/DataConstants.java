/*
 * Process-wide shared state held in one lazily created instance. Screens store the station list,
 * two coordinate pairs, a polling station name, a nearby-search type and the selected
 * constituency, then read them back elsewhere. Nothing is persisted, so values last only while the
 * process lives and start as null or 0.0. A static helper also reports whether any network is
 * connected.
 */
package com.talvemex.nic.electionapp.POJOModels;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvemex.nic.electionapp.pojo.Station;

import java.util.List;

public class DataConstants {
    /**
     * Public and mutable, so any code can replace or clear the shared instance; getInstance
     * creates a new one only while this is null.
     */
    public static DataConstants dataConstants;
    List<Station> stationsData;
    double longitude;
    double latitude;

    public ConsDataModel getSelectedConstutencyModel() {
        return selectedConstutencyModel;
    }

    public void setSelectedConstutencyModel(ConsDataModel selectedConstutencyModel) {
        this.selectedConstutencyModel = selectedConstutencyModel;
    }

    public double getBusoriginlat() {
        return busoriginlat;
    }

    public void setBusoriginlat(double busoriginlat) {
        this.busoriginlat = busoriginlat;
    }

    public double getBusoriginlong() {
        return busoriginlong;
    }

    public void setBusoriginlong(double busoriginlong) {
        this.busoriginlong = busoriginlong;
    }

    /**
     * Kept apart from latitude and longitude, so a second position can be stored alongside the
     * current one.
     */
    double busoriginlat, busoriginlong;

    public String getPSNAME() {
        return PSNAME;
    }

    public void setPSNAME(String PSNAME) {
        this.PSNAME = PSNAME;
    }

    String PSNAME;
    String nearbyType;

    public String getNearbyType() {
        return nearbyType;
    }

    public void setNearbyType(String nearbyType) {
        this.nearbyType = nearbyType;
    }

    ConsDataModel selectedConstutencyModel;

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

    public List<Station> getStationsData() {
        return stationsData;
    }

    public void setStationsData(List<Station> stationsData) {
        this.stationsData = stationsData;
    }

    /**
     * The first call creates the instance and later calls return that same object; both branches
     * end by returning the field.
     */
    public static DataConstants getInstance() {
        if (dataConstants == null) {
            dataConstants = new DataConstants();
        } else {
            return dataConstants;
        }
        return dataConstants;
    }

    /**
     * Returns true as soon as any network listed by ConnectivityManager is CONNECTED, and false
     * when the service is null, its list is null, or no entry is connected.
     */
    public static boolean isConnectedToInternet(Context applicationContext)
    {
        ConnectivityManager cm = (ConnectivityManager)applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null)
            {
                for (int i = 0; i < info.length; i++)
                {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
