package com.entity;

/**
 * A video chosen for upload in a lesson.
 */
public class VideoBean {
}
