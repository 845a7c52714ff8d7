/*
 * Declares an empty utility class that has no fields or methods.
 */
package com.talvemex.nic.electionapp.Activities;

public class Util {
}
