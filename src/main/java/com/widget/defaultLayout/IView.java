/*
 * Declares an empty interface with no methods.
 */
package com.widget.defaultLayout;

public interface IView {

}
