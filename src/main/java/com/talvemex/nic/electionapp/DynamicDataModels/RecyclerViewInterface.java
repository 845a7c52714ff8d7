/*
 * Empty marker interface with no methods for implementers to provide.
 */
package com.talvemex.nic.electionapp.DynamicDataModels;

public interface RecyclerViewInterface {
}
