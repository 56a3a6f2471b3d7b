/*
 * A stateless marker object; an instance carries nothing but its type.
 */
package com.lorraro;

public class RefreshOrder {

    public RefreshOrder(){}
}
