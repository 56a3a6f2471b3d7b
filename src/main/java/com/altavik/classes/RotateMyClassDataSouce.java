/*
 * MyClassDataSouce type taken by MyclassRePository's constructor; getData parses its argument as
 * MyClass JSON through GsonUtils.
 */
package com.altavik.classes;

import com.entity.MyClass;
import com.altavik.utils.GsonUtils;

class RotateMyClassDataSouce implements MyClassDataSouce {


    @Override
    public void getData(String uid) {
        MyClass mc = GsonUtils.toObject(uid,MyClass.class);
    }

    @Override
    public void setPresenter(MyClassPresenter presenter) {
    }
}
