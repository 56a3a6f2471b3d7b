package com.altavik.qupu.model.response;

/**
 * Reply of a song collect.
 */
public class CollectSongResponse extends BaseResponse {
}
