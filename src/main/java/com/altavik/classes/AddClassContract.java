/*
 * Pairs a presenter and a view for an add-class flow: the presenter picks and receives photos and
 * commits, and the view supplies name and user id, shows the chosen pictures and toasts, and goes
 * back.
 */
package com.altavik.classes;

import java.util.ArrayList;

import mt.zhouzhihao.base.BasePresenter;
import mt.zhouzhihao.base.BaseView;

public interface AddClassContract {

    interface Presenter extends BasePresenter {

        void toPickPhone();

        void getPhoto(ArrayList<String> photos);

        void commit();
    }

    interface View extends BaseView<Presenter> {

        void initView();

        void toPickPhone();

        String getName();

        String getUserId();

        void sendEvent();

        void back();

        void setClassPic(ArrayList< String > selectPaths );

        void toast(int i);
        //显示字符串
        void toast(String s);

    }
}
