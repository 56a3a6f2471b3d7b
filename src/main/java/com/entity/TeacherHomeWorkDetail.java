package com.entity;

/**
 * Reply of homework_details2 (the teacher's view of a homework).
 */
public class TeacherHomeWorkDetail {
}
