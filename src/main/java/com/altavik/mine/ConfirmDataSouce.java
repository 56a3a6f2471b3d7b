/*
 * Declares no methods; ConfirmRepository implements it as a marker type.
 */
package com.altavik.mine;

public interface ConfirmDataSouce {
}
