/*
 * Holds the class list for the my-class screen. getData fetches it through HttpUtil's service,
 * stores it and passes it to the presenter. remove and getclass_id index into that same stored
 * list, which the adapter shows. setPresenter must be called before a response arrives.
 */
package com.altavik.classes;

import com.entity.MyClass;
import com.altavik.net.HttpUtil;
import com.altavik.utils.ShowUtil;

import java.util.ArrayList;
import java.util.List;

import mt.zhouzhihao.base.BaseDataSouce;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MyclassRePository extends BaseDataSouce implements MyClassDataSouce {

    MyClassDataSouce mRotateMyclassRepository;
    private MyClassPresenter myClassPresenter;
    /**
     * Empty until the first successful response, so getclass_id or remove before then throws
     * IndexOutOfBoundsException.
     */
    List<MyClass.DataBean> datas = new ArrayList<>();
    public MyclassRePository(RotateMyClassDataSouce mRotateMyclassRepository) {
        this.mRotateMyclassRepository = mRotateMyclassRepository;

    }

    @Override
    public void getData(String uid) {
        HttpUtil.getInstance()
                .newInstence()
                .show_my_class("Piano","show_my_class")
                .enqueue(new Callback<MyClass>() {
                    @Override
                    public void onResponse(Call<MyClass> call, Response<MyClass> response) {
                        // A null body delivers nothing, so only the progress dialog is closed.
                        if (response.body() != null){
                            // The stored list is replaced by the response list, and that same
                            // object goes to the presenter and adapter.
                            datas = response.body().getData();
                            myClassPresenter.loadData(datas);
                        } else {
                            ShowUtil.closeProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<MyClass> call, Throwable t) {
                        // On failure the presenter is not called, so the list keeps its previous
                        // contents.
                        ShowUtil.closeProgressDialog();
                    }
                });
    }

    /**
     * Positions are adapter row positions, valid because the adapter displays this exact list.
     */
    public void remove(int position){
        datas.remove(position);
    }

    public String getclass_id(int position){
        return datas.get(position).getClass_id();
    }

    @Override
    public void setPresenter(MyClassPresenter presenter) {
        this.myClassPresenter = presenter;
    }
}
