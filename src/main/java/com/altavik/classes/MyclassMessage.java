/*
 * Empty event type: posting it on EventBus makes MyclassDetailFragment refresh its students.
 */
package com.altavik.classes;

public class MyclassMessage {
}
