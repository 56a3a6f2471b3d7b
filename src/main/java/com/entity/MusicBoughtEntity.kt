/*
 * Holds three nullable string fields, each starting empty rather than null.
 */
package com.entity

class MusicBoughtEntity{
    var lid: String? = ""
    var list_name: String? = ""
    var zip: String? = ""

}
