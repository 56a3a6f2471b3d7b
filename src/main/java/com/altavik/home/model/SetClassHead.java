/*
 * Empty class with no members, so its instances carry no data.
 */
package com.altavik.home.model;

public class SetClassHead {
}
