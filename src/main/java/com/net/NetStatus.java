/*
 * Enumerates four states: loading, success, error and empty.
 */
package com.net;

public enum NetStatus {


    LOADING,
    SUCCESS,
    ERROR,
    EMPTY
}
