/*
 * Callback contract: an implementer is handed a received message's text as one string.
 */
package com.talvemex.nic.electionapp.Interfaces;

public interface SmsListener {
    public void messageReceived(String messageText);
}
