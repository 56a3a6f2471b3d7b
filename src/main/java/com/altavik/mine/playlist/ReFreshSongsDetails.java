/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.altavik.mine.playlist;

class ReFreshSongsDetails {}
