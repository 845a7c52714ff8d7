/*
 * Callback that a selection dialog invokes with the picked object and a caller tag.
 */
package com.talvemex.nic.electionapp.Activities;

public interface DialogListnerInterface {
    public void ondialogClick(Object selectedObj, String fromAct);
}
