package com.altavik.qupu.config

/**
 * size counts bytes actually read into buffer, and may be below buffer.size.
 */
class FileDetail (val buffer:ByteArray, var size:Long = 0)
