/*
 * Holds the event codes for the quku module; it declares no constants.
 */
package com.velmetia

object EventQukuCode{

}
