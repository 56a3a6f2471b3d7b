/*
 * A marker object whose only information is its type; it holds no fields.
 */
package com.lorraro;

public class RefreshAct {

    public RefreshAct() {
    }

}
