/*
 * Wraps a list of PSPostData entries under the public field pslist.
 */
package com.talvemex.nic.electionapp.POJOModels;

import java.util.ArrayList;

public class PSPostList {

    public ArrayList<PSPostData> getPslist() {
        return pslist;
    }

    public void setPslist(ArrayList<PSPostData> pslist) {
        this.pslist = pslist;
    }

    public ArrayList<PSPostData> pslist;

    /**
     * Delegates straight to the list, so pslist must be set before this is called.
     */
    @Override
    public String toString() {
        return pslist.toString();
    }
}
