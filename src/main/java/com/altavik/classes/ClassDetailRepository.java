package com.altavik.classes;

import com.entity.ShowMyClass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The members of one class as the class-detail screen shows them, with the delete checkboxes' state. */
class ClassDetailRepository implements ClassDetailDataSouce {
    final List<ShowMyClass.DataBean.StudentsBean> datas = new ArrayList<>();
    ClassDetailRepository(RemoteClassDetailDataSouce remote) {
    }

    @Override
    public void clearData() {
        datas.clear();
    }

    @Override
    public List getStudent() {
        return datas;
    }

    @Override
    public void addList(List<ShowMyClass.DataBean.StudentsBean> students) {
        if (students != null) datas.addAll(students);
    }

    void remove(int position) {
        datas.remove(position);
    }

    /** Shows or hides the checkboxes of every row. */
    void setCheckVisable() {
        for (ShowMyClass.DataBean.StudentsBean s : datas) s.setCheckboxIsVisable(!s.isCheckboxIsVisable());
    }

    /** The ids of the checked students, comma-separated. */
    String getDelStudent() {
        StringBuilder ids = new StringBuilder();
        for (ShowMyClass.DataBean.StudentsBean s : datas)
            if (s.getChecked()) ids.append(ids.length() == 0 ? "" : ",").append(s.getId());
        return ids.toString();
    }

    void removeDelstudent() {
        for (Iterator<ShowMyClass.DataBean.StudentsBean> it = datas.iterator(); it.hasNext(); )
            if (it.next().getChecked()) it.remove();
    }

    /** Unchecks every row. */
    void removeDelstudentStatus() {
        for (ShowMyClass.DataBean.StudentsBean s : datas) s.setChecked(false);
    }
}
