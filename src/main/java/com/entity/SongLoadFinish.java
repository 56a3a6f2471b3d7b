/*
 * Declares an empty class with no fields, constructors or methods; an instance carries nothing
 * beyond its type.
 */
package com.entity;

public class SongLoadFinish {
}
