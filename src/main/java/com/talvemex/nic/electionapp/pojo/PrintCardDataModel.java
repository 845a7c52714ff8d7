/*
 * Declares an empty model type with no fields or methods.
 */
package com.talvemex.nic.electionapp.pojo;

public class PrintCardDataModel {

}
