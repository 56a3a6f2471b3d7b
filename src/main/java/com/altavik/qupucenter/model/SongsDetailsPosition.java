/*
 * Declares an empty class with no fields or methods.
 */
package com.altavik.qupucenter.model;

public class SongsDetailsPosition {

}
