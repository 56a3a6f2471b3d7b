package com.altavik.qupu.model.response;

/**
 * Reply of one uploaded chunk of a production file.
 */
public class UploadChunkResponse extends BaseResponse {
}
