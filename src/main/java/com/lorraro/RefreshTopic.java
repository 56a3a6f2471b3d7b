/*
 * Holds no state; only the class of an instance carries meaning.
 */
package com.lorraro;

public class RefreshTopic {

    public RefreshTopic() {
    }
}
