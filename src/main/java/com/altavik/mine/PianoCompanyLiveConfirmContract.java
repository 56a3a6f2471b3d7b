/*
 * Declares the presenter/view pair for a confirmation form: the view exposes typed text and
 * uploaded image names and offers display hooks, while the presenter updates, checks, looks up and
 * commits them.
 */
package com.altavik.mine;

import com.entity.PianoCompanyInfo;

import mt.zhouzhihao.base.BasePresenter;
import mt.zhouzhihao.base.BaseView;

public interface PianoCompanyLiveConfirmContract {

    interface Presenter extends BasePresenter{

        /**
         * The fragment passes an uploaded image file name together with one of the keys zhizhao,
         * card1 or card2.
         */
        void update(String base,String name);

        boolean checkCommit();

        void checkIsConfirm(String uid);

        void commit();

    }
    interface View extends BaseView<Presenter>{

        void initView();

        String getJxid();

        String getPhone();

        String getTrueName();

        String getZhiZhao();

        String getCard1();

        String getCard2();

        String getUserId();

        void setPianoCompanyIDvoild();

        void toPickPhone(int code);

        void toast(String showText);

        void back();

        void setInfo(PianoCompanyInfo info);
        void setErrorInfo();

       void setStatus(String text);

       void setMainLayoutVisible(int view);

    }

}
