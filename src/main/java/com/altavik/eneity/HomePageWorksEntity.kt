/*
 * Models three home-page sections, accompaniment, songs and video, each holding a title, a number
 * string and a content list.
 */
package com.altavik.eneity

data class HomePageWorksEntity(
	var accompaniment : Accompaniment,
	var songs : Songs,
	var video : Video
) {
	/**
	 * Its content is List<Any>, so song items have no typed fields, unlike the other sections.
	 */
	data class Songs (
		var content : List<Any>,
		var number : String,
		var title : String
	)

	data class Accompaniment (
		var content : List<Content>,
		var number : String,
		var title : String
	)

	/**
	 * Counts and create_time are strings, so numeric use needs parsing.
	 */
	data class Content (
		var file : String,
		var comment_num : String,
		var create_time : String,
		var id : String,
		var image : String,
		var intro : String,
		var like_num : String,
		var play_num : String,
		var share_num : String,
		var title : String,
		var type : String
	)

	data class Video (
		var content : List<ContentX>,
		var number : String,
		var title : String
	)

	/**
	 * Mirrors Content field for field but is a distinct type.
	 */
	data class ContentX (
		var file : String,
		var comment_num : String,
		var create_time : String,
		var id : String,
		var image : String,
		var intro : String,
		var like_num : String,
		var play_num : String,
		var share_num : String,
		var title : String,
		var type : String
	)
}
