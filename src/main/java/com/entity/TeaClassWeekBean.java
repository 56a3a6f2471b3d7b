package com.entity;

/**
 * The teacher's lessons of a week or month: the same rows as today's (type "1" a lesson, "2" a memo),
 * so its DataBean is TeacherTodayClassBean's.
 */
public class TeaClassWeekBean extends TeacherTodayClassBean {
}
