/*
 * Declares both sides of the class-detail screen. The presenter loads, pages and deletes a class's
 * students. The view supplies the class id and key, receives the adapter, and shows the student
 * count and messages.
 */
package com.altavik.classes;

import android.content.Context;

import mt.zhouzhihao.base.BasePresenter;
import mt.zhouzhihao.base.BaseView;

public interface ClassDetailContract {
    interface Presenter extends BasePresenter {
        void loadStudent(String classId);
        void loadMore();
        void refresh();

        void remove(int position);
        void deleteChange();
        void removeMul();
        void backStatus();
    }

    interface View extends BaseView<Presenter>{
        void setStudent(ClassDetailAdapter adapter);
        String getClassId();
        void setStudentNum(String s);

        String getKey();


        void toast(String string);

        Context getContext();
    }
}
