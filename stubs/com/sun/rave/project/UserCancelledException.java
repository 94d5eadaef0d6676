/*
 * Stand-in for the host IDE's exception for an open that the user cancelled.
 */
package com.sun.rave.project;

public class UserCancelledException extends Exception {
}
