/*
 * Wraps a single nullable string, data, which starts empty rather than null.
 */
package com.entity

class PrintPayModel {
    var data: String? = ""

}
