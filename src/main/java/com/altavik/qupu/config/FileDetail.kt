package com.altavik.qupu.config

/**
 * size counts bytes actually read into b, and may be below b.size.
 */
class FileDetail (val b:ByteArray, var size:Long = 0)
