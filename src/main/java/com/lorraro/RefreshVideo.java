/*
 * A marker object without fields, identified only by its class.
 */
package com.lorraro;

public class RefreshVideo {

    public RefreshVideo() {
    }

}
