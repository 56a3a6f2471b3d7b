/*
 * Data source that MyclassAdapter and MyclassDetailFragment pass into ClassDetailRepository;
 * getStudent returns null.
 */
package com.altavik.classes;

import com.entity.ShowMyClass;

import java.util.List;

class RemoteClassDetailDataSouce implements ClassDetailDataSouce {

    @Override
    public List getStudent() {


        return null;
    }



    @Override
    public void addList(List<ShowMyClass.DataBean.StudentsBean> studentList) {

    }

    @Override
    public void clearData() {

    }
}
