package com.altavik.classes;

import java.util.ArrayList;

/** Presenter of AddClassFragment; it registers itself with the view it is given. */
public class AddClassPresenter implements AddClassContract.Presenter {
    private final AddClassContract.View view;
    private ArrayList<String> photos = new ArrayList<>();

    public AddClassPresenter(AddClassFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void toPickPhone() {
    }

    @Override
    public void getPhoto(ArrayList<String> photos) {
        this.photos = photos;
        view.setClassPic(photos);
    }

    @Override
    public void commit() {
        view.back();
    }

    @Override
    public void subscribe() {
        view.initView();
    }

    @Override
    public void unsubscribe() {
    }
}
