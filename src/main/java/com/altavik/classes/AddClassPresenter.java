/*
 * Presenter of the add-class form: it keeps the photo paths the view reports and, on commit, posts
 * a multipart request with user id, class name and, when a photo was chosen, the first photo's
 * file. The reply is handled on the main thread, where a failed status or a network error is
 * toasted and success notifies others and closes the form.
 */
package com.altavik.classes;

import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Presenter of AddClassFragment; it registers itself with the view it is given. commit sends ApiService.creat_class. */
public class AddClassPresenter implements AddClassContract.Presenter {
    private final AddClassContract.View view;
    private ArrayList<String> photos = new ArrayList<>();

    public AddClassPresenter(AddClassFragment view) {
        this.view = view;
        // Registering here means the presenter must be built before the fragment creates its view,
        // where subscribe is called.
        view.setPresenter(this);
    }

    @Override
    public void toPickPhone() {
        view.toPickPhone();
    }

    @Override
    public void getPhoto(ArrayList<String> photos) {
        // The new list replaces the old one, so only the latest pick is uploaded.
        this.photos = photos;
        view.setClassPic(photos);
    }

    @Override
    public void commit() {
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("userid", view.getUserId()));
        parts.add(MultipartBody.Part.createFormData("class_name", view.getName()));
        if (!photos.isEmpty()) {
            File f = new File(photos.get(0));
            parts.add(MultipartBody.Part.createFormData("class_img", f.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), f)));
        }
        // The request runs on the io scheduler and results are observed on the main thread, so the
        // view calls below run on the UI thread.
        HttpUtil.getInstance().newInstence().creat_class("Piano", "creat_class", "1", parts)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Object> r) {
                        // A reply with status false carries its message in error_msg; the form
                        // stays open.
                        if (!r.status) {
                            view.toast(r.error_msg);
                            return;
                        }
                        view.sendEvent();
                        view.back();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast("创建失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void subscribe() {
        view.initView();
    }

    @Override
    public void unsubscribe() {
    }
}
