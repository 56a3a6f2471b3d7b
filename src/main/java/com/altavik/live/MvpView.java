/*
 * Declares MvpView, an empty interface with no methods to implement.
 */
package com.altavik.live;

public interface MvpView {
    }
