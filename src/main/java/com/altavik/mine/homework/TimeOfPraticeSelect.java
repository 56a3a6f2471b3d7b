/*
 * Holds one mutable time value, which starts at -1 until it is set.
 */
package com.altavik.mine.homework;

public class TimeOfPraticeSelect {

    public int time = -1;

}
