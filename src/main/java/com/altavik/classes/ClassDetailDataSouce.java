/*
 * Holds the class-detail student list, which callers clear and append to.
 */
package com.altavik.classes;

import com.entity.ShowMyClass;

import java.util.List;

//班级详情的数据
interface ClassDetailDataSouce {
    void clearData();

    List getStudent();

    void addList(List<ShowMyClass.DataBean.StudentsBean> students);
}
