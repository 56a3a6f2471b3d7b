/*
 * Declares an empty class with no members of its own.
 */
package com.entity;

public class LoadingDis {
}
