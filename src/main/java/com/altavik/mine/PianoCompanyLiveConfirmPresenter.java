/*
 * Drives a confirmation screen. On subscribe it sets up the view and asks the server for the
 * user's existing record, turning the returned status code into labels and field states on the
 * view. Each image upload stores the server's file name under a tag in a shared ordered map. When
 * the map holds three names, commit posts the form fields together with those names, then clears
 * the map after the reply. checkCommit validates the view's fields and images so the caller can
 * decide whether to start uploading.
 */
package com.altavik.mine;

import android.view.View;

import com.entity.PianoCompanyInfo;
import com.entity.UpLoadImageBean;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PianoCompanyLiveConfirmPresenter implements PianoCompanyLiveConfirmContract.Presenter {

    PianoCompanyLiveConfirmContract.View view;
    /**
     * Upload tag to server file name. commit reads only the keys "zhizhao", "card1" and "card2",
     * so tags passed to update must match them. Uploading again under a tag already present
     * replaces the name without raising the count.
     */
    private Map<String, String> imgs = new LinkedHashMap<>();

    ConfirmRepository confirmRepository;

    public PianoCompanyLiveConfirmPresenter(PianoCompanyLiveConfirmContract.View view, ConfirmRepository confirmRepository) {
        this.view = view;
        this.confirmRepository = confirmRepository;
        // The presenter registers itself here, so the view can call back into it as soon as
        // construction finishes.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.initView();
        checkIsConfirm(view.getUserId());
    }

    /**
     * Starts an upload with no progress or failure handling of its own. If the file cannot be
     * opened, the exception is only printed and the request still goes out without a "file" part.
     */
    @Override
    public void update(String filePath, final String tag) {
        AjaxParams params = new AjaxParams();
        try {
            params.put("file", new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.uploadImage(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                UpLoadImageBean bean = GsonUtils.toObject(t, UpLoadImageBean.class);
                imgs.put(tag, bean.getFile_name());
                // Submission is triggered by the map size, not by which tags arrived. Uploading
                // zhizhao, card1 and card2 in any order commits on the third success, while
                // uploading card1 twice leaves the size at 2 and nothing is sent.
                if (imgs.size() == 3) {
                    commit();
                }
            }
        });
    }

    @Override
    public void checkIsConfirm(String useId) {
        AjaxParams params = new AjaxParams();
        params.put("userid", useId);
        HttpUtil.show_daili(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean s, String msg, JSONObject jsonObject) {
                // The main layout is revealed in both the success and failure callbacks, so the
                // screen is never left hidden after the lookup.
                view.setMainLayoutVisible(View.VISIBLE);
                PianoCompanyInfo p = GsonUtils.toObject(jsonObject.toString(), PianoCompanyInfo.class);

                if (confirmRepository.checkIsConfirm(jsonObject)) {
                    // Codes "1" and "3" both call setPianoCompanyIDvoild, labelled 待审核 and 已认证.
                    // Code "2" shows error info with a resubmit label. Any other code sets no
                    // status, but setInfo still runs.
                    switch (p.getData().getJx_zhiboid()) {
                        case "1":
                            view.setPianoCompanyIDvoild();
                            view.setStatus("待审核");
                            break;
                        case "2":
                            view.setErrorInfo();
                            view.setStatus("重新提交");
                            break;
                        case "3":
                            view.setPianoCompanyIDvoild();
                            view.setStatus("已认证");
                            break;
                    }
                    view.setInfo(p);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                view.setMainLayoutVisible(View.VISIBLE);
            }
        });
    }


    @Override
    public void commit() {
        // The image names are read from the map by fixed keys, so a tag that was never uploaded is
        // sent as a null value.
        AjaxParams params = new AjaxParams();
        params.put("jxid", view.getJxid());
        params.put("userid", view.getUserId());
        params.put("phone", view.getPhone());
        params.put("truename", view.getTrueName());
        params.put("zhizhao", imgs.get("zhizhao"));
        params.put("card1", imgs.get("card1"));
        params.put("card2", imgs.get("card2"));
        HttpUtil.daili_renzhen(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean s, String msg, JSONObject jsonObject) {
                try {
                    // The progress dialog is closed on both outcomes, but the view navigates back
                    // only when the server's status is true.
                    if (jsonObject.getBoolean("status")) {
                        view.toast(jsonObject.getString("msg"));
                        ShowUtil.closeProgressDialog();
                        view.back();
                    } else {
                        ShowUtil.closeProgressDialog();
                        view.toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The map is cleared after every success callback, even when the JSON fields could
                // not be read, so the next attempt needs three fresh uploads.
                imgs.clear();
            }
        });
    }

    @Override
    public boolean checkCommit() {
        // Fields are checked in a fixed order, and only the first failure is toasted. The three
        // images are compared against the empty string only, while the text fields go through
        // StringUtils.isEmpty.
        if (StringUtils.isEmpty(view.getJxid())) {
            view.toast("琴行Id不能为空！");
            return false;
        }
        if (StringUtils.isEmpty(view.getTrueName())) {
            view.toast("真实姓名不能为空！");
            return false;
        }
        if (StringUtils.isEmpty(view.getPhone())) {
            view.toast("联系电话不能为空！");
            return false;
        }
        if(view.getZhiZhao().equals("")){
            view.toast("营业执照图片上传失败！");
            return false;
        }
        if(view.getCard1().equals("")){
            view.toast("身份证正面图片上传失败！");
            return false;
        }
        if(view.getCard2().equals("")){
            view.toast("身份证反面图片上传失败！");
            return false;
        }
        return true;
    }

    @Override
    public void unsubscribe() {

    }
}
