/*
 * Mutable holder that Gson can fill from a JSON object with five list keys. Each list is typed by
 * a nested class whose property names match its JSON keys exactly. Data wraps one holder under
 * "module", so the reply nests data, then module, then the lists. Apart from Data.module, every
 * property starts with a non-null default.
 */
package com.entity

import java.util.ArrayList

class HomeModule2 {
    /**
     * Gson keeps this empty list when the key is absent, but an explicit JSON null replaces it
     * with null.
     */
    var songs: ArrayList<Songs>? = arrayListOf()
    var shipin: ArrayList<Shipin>? = arrayListOf()
    var newest_songs: ArrayList<Newest_songs>? = arrayListOf()
    var headlines: ArrayList<Headlines>? = arrayListOf()
    var product_list: ArrayList<Product_list>? = arrayListOf()

    class Product_list {
        var id: String? = ""
        var title: String? = ""
        var price: String? = ""
        var old_price: String? = ""
        var stock: String? = ""
        var sales: String? = ""
        var value3: String? = ""
        var mainimg: String? = ""
        var promotionimg: String? = ""
    }

    class Headlines {
        var id: String? = ""
        var title: String? = ""
        var tag: String? = ""
        var cname: String? = ""
        /**
         * Unlike the String fields beside it, this is a non-null Int that stays 0 when the key is
         * missing.
         */
        var post_type: Int = 0
    }

    /**
     * The reply's data object, holding the modules under "module".
     */
    class Data {
        /**
         * The one property starting null, so a reply without "module" leaves no lists to read.
         */
        var module: HomeModule2? = null
    }

    class Newest_songs {
        var lid: String? = ""
        var name: String? = ""
        var author: String? = ""
        var integral: String? = ""
        var url: String? = ""
        var zip: String? = ""
        var accompaniment: String? = ""
        var accompaniment_exist: Boolean? = false
    }

    class Shipin {
        var tiezi_id: String? = ""
        var l_title: String? = ""
        var l_photo: String? = ""
        var l_history_num: String? = ""
        var l_img: String? = ""
        var zan_num: String? = ""
        var nickname: String? = ""
        var comment: String? = ""
    }

    class Songs {
        var lid: String? = ""
        var name: String? = ""
        var url: String? = ""
        var music: String? = ""
        var must_login: String? = ""
        var integral: String? = ""
        var zip: String? = ""
        var author: String? = ""
        var accompaniment: String? = ""
        var accompaniment_exist: Boolean? = false
    }
}
