/*
 * Shows a certification form, fills it from the server's current review status, lets the user
 * attach a qualification photo and both sides of an ID card, and then submits the application. The
 * confirmType intent extra picks the mode. In "teacher" mode, status is loaded through the Rx
 * ApiService and the submission sends parentid, userid and token. In "tiaolushi" mode, initView
 * sets a title that onCreate and onClick test, and loading and submitting go through HttpUtil
 * callbacks that send every field. Tapping an image sets isZhiZhao and isFront, uploadPhoto starts
 * the camera or a cropping gallery pick, and onActivityResult previews and uploads the result,
 * keeping the returned file_name in photo, idCardFront or idCardBack for applyForComfirm. A
 * pending or approved status locks the form through setNotclick.
 */
package com.altavik.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.entity.BaseEntity;
import com.entity.ConfirmInfo;
import com.entity.ExplainEntity;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.forum.ImageViewPageActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.ImageUtil;
import com.altavik.utils.JFileKit;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.MedicalInterface;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;
import com.altavik.widget.AutoSplitTextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The unqualified userid, token, mActivity and Toast(...) used below are not declared in this
 * class, so they come from BaseActivity; userid and token go into every status and submit request.
 */
public class TeacherComfirmActivity extends BaseActivity {

    /**
     * This id comes from the org.opencv R class rather than the app's own R, and onClick matches
     * against that same constant, so both places must change together.
     */
    @ViewInject(org.opencv.R.id.back)
    ImageView back;
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.show_info)
    TextView showInfo;

    /**
     * The institution or shop id field: onClick reads it, trimmed, into jxsId, and applyForComfirm
     * sends it as parentid. The status loaders refill it from the server's t_jxid or parentid.
     */
    @ViewInject(R.id.jing_xiao_shang_id)
    EditText JxsId;

    @ViewInject(R.id.confirm_name)
    EditText confirmName;

    @ViewInject(R.id.confirm_phone)
    EditText confirmPhone;
    @ViewInject(R.id.confirm_submit)
    TextView submit;
    @ViewInject(R.id.phone_ll)
    LinearLayout phoneLL;

    /**
     * Hidden in "teacher" mode together with the name and phone rows, leaving only the id and the
     * photos for that mode.
     */
    @ViewInject(R.id.live_room)
    ViewGroup liveRoomGroup;

    @ViewInject(R.id.name_ll)
    LinearLayout nameLL;

    /**
     * Made visible with alpha 0 and its click listener cleared when a "tiaolushi" application is
     * pending or approved.
     */
    @ViewInject(R.id.null_view)
    RelativeLayout nullView;

    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;

    /**
     * Preview of the qualification photo. Its current width and height are also used as the decode
     * size for ID-card previews in onActivityResult.
     */
    @ViewInject(R.id.confirm_photo)
    ImageView confirmPhoto;

    /**
     * Starts the qualification-photo pick (isZhiZhao true) through onClick; setNotclick disables
     * it once an application is pending or approved.
     */
    @ViewInject(R.id.confirm_photo_add)
    ImageView addPhoto;

    @ViewInject(R.id.explain)
    AutoSplitTextView explain;

    @ViewInject(R.id.card_front)
    ImageView cardFront;

    @ViewInject(R.id.card_back)
    ImageView cardBack;

    @ViewInject(R.id.qin_hang)
    TextView qinHang;

    @ViewInject(R.id.photo_tips)
    TextView photoTipsTextView;

    /**
     * Server-side file names, not local paths. They are filled by the upload callbacks in
     * onActivityResult or by getTiaoluShiComfirm, and applyForComfirm sends them as zhizhao,
     * cardimg1 and cardimg2. Each stays null until one of those paths sets it.
     */
    String photo, idCardFront, idCardBack;

    /**
     * Snapshots of the three text fields, taken only when submit is tapped, so applyForComfirm
     * sees the values from that moment.
     */
    String jxsId, RealName, phone;

    /**
     * Slot selectors for the next image result. onClick sets them before uploadPhoto;
     * onActivityResult reads isZhiZhao to pick the license or card branch, and the card upload
     * callback reads isFront when the server replies.
     */
    boolean isZhiZhao = false, isFront = false;
    /**
     * Picks the branch in applyForComfirm: true uses the Rx apply_certification call, false uses
     * HttpUtil.sumbitTiaoluShi. onCreate overwrites it according to the mode.
     */
    boolean comfirmType = true;//true 老师审核认证 false 调律师审核认证

    /**
     * Holds the last value delivered to onNext in applyForComfirm so that onComplete can check its
     * status.
     */
    private Response response;

    /**
     * Written by onNext in getTeacherComfirm and read by onComplete; null if the reply carried no
     * data.
     */
    private ConfirmInfo confirmInfo;

    /**
     * Taken from the intent extra. The code compares it against "teacher", "tiaolushi" and
     * "peiteacher".
     */
    String confirmType;//teacher老师认证，tiaolushi调律师认证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_comfirm);
        ViewUtils.inject(this);
        // The form stays hidden until a status loader gets a reply; both
        // getTeacherComfirm.onComplete and getTiaoluShiComfirm.onSuccess make it visible.
        mainLayout.setVisibility(View.INVISIBLE);

        // The caller must supply this extra, because equals is called on it directly here and in
        // initView and onClick.
        confirmType = getIntent().getStringExtra("confirmType");
        // Must run before the title check below, since the "tiaolushi" branch is chosen from the
        // title text that initView sets.
        initView();
        if (confirmType.equals("teacher")) {
            liveRoomGroup.setVisibility(View.GONE);
            nameLL.setVisibility(View.GONE);
            phoneLL.setVisibility(View.GONE);
            comfirmType = true;
            getTeacherComfirm();
        }
        // Among initView's branches, only "tiaolushi" sets this title, so this test selects that
        // mode and switches submission to the callback path.
        if (middleText.getText().toString().equals("调律师认证")) {
            comfirmType = false;
            getTiaoluShiComfirm();
        }

    }

    /**
     * Both the camera and the gallery are started with PIC_FROM_LOCAL_PHOTO, so onActivityResult
     * separates them by isTakePhoto rather than by request code.
     */
    private final int PIC_FROM_CAMERA = 1;
    private final int PIC_FROM_LOCAL_PHOTO = 0;

    /**
     * Points at upload.jpeg in the disk cache and is rebuilt on each uploadPhoto call; the gallery
     * crop intent writes its result there.
     */
    private Uri photoUri;// 调用图库或者照相之前创建的临时文件

    /**
     * Content or file uri of img.jpg in the disk cache; the camera writes there and
     * onActivityResult decodes from it.
     */
    Uri imageUris;
    boolean isTakePhoto = false;
    /**
     * The file that is finally uploaded. uploadPhoto points it at upload.jpeg, and
     * onActivityResult repoints it at img.jpg or at the resolved gallery path.
     */
    File picFile;

    @Override
    @OnClick({org.opencv.R.id.back, R.id.confirm_photo_add, R.id.confirm_submit, R.id.card_front, R.id.card_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case org.opencv.R.id.back:
                // Routes the on-screen back arrow into onKeyDown with KEYCODE_BACK, so it follows
                // the same path as the hardware back key.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
                break;
            case R.id.confirm_submit:
                // Whitespace is trimmed, so an id of "  " becomes "" and fails the empty check
                // below.
                jxsId = JxsId.getText().toString().trim();
                RealName = confirmName.getText().toString().trim();
                phone = confirmPhone.getText().toString().trim();
                // The institution id is required in every mode except "peiteacher"; when it is
                // missing, a toast is shown and the method returns without sending anything.
                if (TextUtil.isEmpty(jxsId) && !confirmType.equals("peiteacher")) {
                    Toast("请输入琴行id");
                    return;
                }
                // Only "teacher" mode or the "tiaolushi" title leads to applyForComfirm. The two
                // titles differ, so at most one call is made; in any other mode the tap only hides
                // the keyboard.
                if (confirmType.equals("teacher")) {
                    applyForComfirm();
                }
                if (middleText.getText().toString().trim().equals("调律师认证")) {
                    applyForComfirm();
                }
                ShowUtil.hideSoftInput(TeacherComfirmActivity.this, submit.getWindowToken());
                break;
            case R.id.confirm_photo_add:
                // Marks the next image result as the qualification photo; isFront is left as it
                // was because that branch ignores it.
                isZhiZhao = true;
                ShowUtil.hideSoftInput(TeacherComfirmActivity.this, addPhoto.getWindowToken());
                uploadPhoto();
                break;
            case R.id.card_front:
                ShowUtil.hideSoftInput(TeacherComfirmActivity.this, cardFront.getWindowToken());
                // isZhiZhao must be cleared, or a card pick made after a license pick would land
                // in the license branch.
                isZhiZhao = false;
                isFront = true;
                uploadPhoto();
                break;
            case R.id.card_back:
                ShowUtil.hideSoftInput(TeacherComfirmActivity.this, cardBack.getWindowToken());
                isZhiZhao = false;
                isFront = false;
                uploadPhoto();
                break;
            default:

        }
    }

    private void initView() {
        if (confirmType.equals("teacher")) {
            middleText.setText("机构教师认证");
            qinHang.setText("机构ID：");
            photoTipsTextView.setText("教师资质照片：");
            com.altavik.net.ApiService mInterface = HttpUtil.getInstance().newInstence();
            mInterface.get_explain("Device", "get_explain", 1).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new Observer<BaseEntity<ExplainEntity>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseEntity<ExplainEntity> explainEntityBaseEntity) {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (confirmType.equals("tiaolushi")) {
            middleText.setText("调律师认证");
            qinHang.setText("琴行ID：");
            photoTipsTextView.setText("教师资质照片：");
        } else if ("peiteacher".equals(confirmType)) {
            photoTipsTextView.setText("教师资质照片：");
        }

    }

    private void uploadPhoto() {
        // The cache directory and upload.jpeg are created if they are missing. A creation failure
        // is only logged, and the picker still opens.
        File fileDisk = new File(JFileKit.getDiskCacheDir(this));// 获取文件缓存路径
        if (!fileDisk.exists()) {
            fileDisk.mkdirs();
        }
        picFile = new File(fileDisk, "upload.jpeg");
        if (!picFile.exists()) {
            try {
                picFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // From Android 7 another app (camera, crop) may only be handed a content uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest under packageName +
            // ".fileprovider"; otherwise getUriForFile throws IllegalArgumentException.
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picFile);
        } else {
            photoUri = Uri.fromFile(picFile);// 得到图片Uri
        }

        // Shows the camera-or-gallery chooser anchored on upload_photo_main; each callback records
        // its source in isTakePhoto before starting the other activity.
        ShowUtil.showPhotosMethod(this, findViewById(R.id.upload_photo_main), true, new MedicalInterface.OnPhotoMethodListener() {
            @Override
            public void onTakePhoto() {
                // Tells onActivityResult to read the fixed img.jpg rather than the returned intent
                // data.
                isTakePhoto = true;
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // 指定图片输出地址
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Same img.jpg path that onActivityResult rebuilds, wrapped for the running
                    // SDK level in the same way photoUri is above.
                    imageUris = FileProvider.getUriForFile(TeacherComfirmActivity.this, getPackageName() + ".fileprovider", new File(JFileKit.getDiskCacheDir(TeacherComfirmActivity.this) + "/img.jpg"));
                } else {
                    imageUris = Uri.fromFile(new File(JFileKit.getDiskCacheDir(TeacherComfirmActivity.this) + "/img.jpg"));
                }
                // This replaces the EXTRA_OUTPUT put above, so the camera writes to img.jpg
                // in the disk cache, the same path onActivityResult reads when isTakePhoto is set.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUris);
                startActivityForResult(intent, PIC_FROM_LOCAL_PHOTO);
            }

            @Override
            public void onFromPhoto() {
                // Gallery results carry their uri in the returned intent, which onActivityResult
                // resolves to a real path when it can.
                isTakePhoto = false;
                Intent intent2 = getCropImageIntent();
                startActivityForResult(intent2, PIC_FROM_LOCAL_PHOTO);
            }
        });
    }

    /**
     * 调用图库裁剪图片
     */
    public Intent getCropImageIntent() {
        // ACTION_PICK over external image content; the chosen image's uri is returned in
        // data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);// 指定将照片存储到这个路径

        setIntentParams(intent);
        return intent;
    }

    /**
     * Adds crop extras to the pick intent: a 1:1 frame scaled to a 600 x 600 JPEG, written to
     * photoUri. With return-data false, the result intent does not carry a bitmap.
     */
    private void setIntentParams(Intent intent) {
        // crop为true是设置在开启的intent中设置显示的view可以剪切
        intent.putExtra("crop", "true");
        //aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        //设置为不返回数据
        intent.putExtra("return-data", false);
        // 设置输出的格式
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick or capture leaves every field and
        // preview as it was and shows no dialog.
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            switch (requestCode) {
                case PIC_FROM_LOCAL_PHOTO:
                    // Closed in every branch of the upload callbacks below, including onFailure.
                    ShowUtil.showProgressDialog(mActivity, "正在上传照片");
                    if (isZhiZhao) {
                        AjaxParams ajaxParams = new AjaxParams();
                        if (isTakePhoto) {
//            确认图片的真实地址
                            String path = JFileKit.getDiskCacheDir(this) + "/img.jpg";
                            picFile = new File(path);
                            if (imageUris != null) {
                                // Decoded at the preview's current size to limit memory, then
                                // shown; the view is made visible because it may start hidden.
                                Bitmap bitmap = ImageUtil.decodeUriAsBitmap(imageUris, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                                confirmPhoto.setImageBitmap(bitmap);
                                confirmPhoto.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // For a gallery pick, picFile changes only when the uri resolves
                            // through the content resolver. Otherwise it stays at upload.jpeg from
                            // uploadPhoto, the crop output path.
                            if (data != null && data.getData() != null) {
                                uri = data.getData();
                                // 判断图片的真实地址是图片缓存地址还是相册地址
                                if (getContentResolver().query(uri, null, null, null, null) != null) {
                                    String pathHead = ImageUtil.getPath(this, uri);
                                    picFile = new File(pathHead);
                                }
                            }
                            Bitmap bitmap = ImageUtil.decodeUriAsBitmap(uri, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                            confirmPhoto.setImageBitmap(bitmap);
                            confirmPhoto.setVisibility(View.VISIBLE);
                        }
                        try {
                            // A FileNotFoundException is only logged, and the upload request is
                            // still sent.
                            ajaxParams.put("file", picFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        HttpUtil.uploadZhiZhao(ajaxParams, new JsonCallBack() {
                            @Override
                            public void onSuccess(boolean isResponse, String responseString, JSONObject response) {
                                ShowUtil.closeProgressDialog();
                                try {
                                    // On status "true", the server's file_name becomes photo,
                                    // which applyForComfirm later sends as zhizhao.
                                    if (response != null && response.getString("status").equals("true")) {
                                        ShowUtil.closeProgressDialog();
                                        photo = response.getString("file_name");
                                    } else if (response != null && response.getString("status").equals("false")) {
                                        ShowUtil.closeProgressDialog();
                                        Toast("上传图片失败");
                                    } else {
                                        ShowUtil.closeProgressDialog();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Throwable e, int errorNo, String strMsg) {
                                super.onFailure(e, errorNo, strMsg);
                                ShowUtil.closeProgressDialog();
                            }
                        });
                    } else {
                        // ID-card branch: it mirrors the license branch, but the preview and the
                        // stored file name go to the front or back slot according to isFront.
                        AjaxParams ajaxParams = new AjaxParams();
                        if (isTakePhoto) {
//            确认图片的真实地址
                            String path = JFileKit.getDiskCacheDir(this) + "/img.jpg";
                            picFile = new File(path);
                            if (imageUris != null) {
                                Bitmap bitmap = ImageUtil.decodeUriAsBitmap(imageUris, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                                // isFront was set by the tap that started this pick, so the
                                // preview goes to the card that was tapped.
                                if (isFront)
                                    cardFront.setImageBitmap(bitmap);
                                else cardBack.setImageBitmap(bitmap);
                            }
                        } else {
                            if (data != null && data.getData() != null) {
                                uri = data.getData();
                                // 判断图片的真实地址是图片缓存地址还是相册地址
                                if (getContentResolver().query(uri, null, null, null, null) != null) {
                                    String pathHead = ImageUtil.getPath(this, uri);
                                    picFile = new File(pathHead);
                                }
                            }
                            Bitmap bitmap = ImageUtil.decodeUriAsBitmap(uri, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                            if (isFront)
                                cardFront.setImageBitmap(bitmap);
                            else cardBack.setImageBitmap(bitmap);
                        }
                        try {
                            ajaxParams.put("file", picFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Card images go to a separate endpoint from the qualification photo, and
                        // each response updates one of the two card fields.
                        HttpUtil.uploadIdCard(ajaxParams, new JsonCallBack() {
                            @Override
                            public void onSuccess(boolean isResponse, String responseString, JSONObject response) {
                                try {
                                    if (response != null && response.getString("status").equals("true")) {
                                        ShowUtil.closeProgressDialog();
                                        // isFront is read when the reply arrives, and the returned
                                        // name fills idCardFront or idCardBack accordingly.
                                        if (isFront) {
                                            idCardFront = response.getString("file_name");
                                            ShowUtil.showToast(mActivity, "图片上传成功");
                                        } else {
                                            idCardBack = response.getString("file_name");
                                            ShowUtil.showToast(mActivity, "图片上传成功");
                                        }
                                    } else if (response != null && response.getString("status").equals("false")) {
                                        ShowUtil.closeProgressDialog();
                                        ShowUtil.showToast(mActivity, "图片上传失败");
                                    } else {
                                        ShowUtil.closeProgressDialog();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Throwable e, int errorNo, String strMsg) {
                                super.onFailure(e, errorNo, strMsg);
                                ShowUtil.closeProgressDialog();
                            }
                        });
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Locks the text fields, submit and the license picker. cardFront and cardBack are not touched
     * here, so callers that lock the form replace their click listeners separately.
     */
    private void setNotclick() {

        JxsId.setClickable(false);
        JxsId.setEnabled(false);
        submit.setEnabled(false);
        submit.setClickable(false);
        confirmName.setEnabled(false);
        confirmName.setClickable(false);
        confirmPhone.setEnabled(false);
        confirmPhone.setClickable(false);
        addPhoto.setEnabled(false);
        addPhoto.setClickable(false);
    }


    private void getTeacherComfirm() {
        com.altavik.net.ApiService medicalInterface = HttpUtil.getInstance().newInstence();
        // Work runs on the io scheduler and results arrive on the main thread; onNext only stores
        // the data, and the UI is updated in onComplete.
        medicalInterface.get_certification_status("Home", "Teacher", "get_certification_status", null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ConfirmInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ConfirmInfo> response) {
                // Stored for onComplete; it may be null, which onComplete checks.
                confirmInfo = response.data;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                /**
                 * 0用户未提交,1待审核,2已认证(审批通过),3已认证（被驳回，审批失败）
                 */
                ShowUtil.closeProgressDialog();
                // Shown here so the form appears once the status reply is complete, whatever the
                // status.
                mainLayout.setVisibility(View.VISIBLE);
                if (confirmInfo != null) {
                    // Status 0 and any unknown value fall to default, leaving an empty, editable
                    // form with its layout submit label.
                    switch (confirmInfo.getT_status()) {
                        case 1:
                            JxsId.setText(confirmInfo.getT_jxid());
                            submit.setText("待审核");
                            // Pending and approved lock the form; rejected (3) leaves it editable
                            // so the user can correct it and resubmit.
                            setNotclick();
                            break;
                        case 2:
                            JxsId.setText(confirmInfo.getT_jxid());
                            submit.setText("已认证");
                            setNotclick();
                            break;
                        case 3:
                            JxsId.setText(confirmInfo.getT_jxid());
                            submit.setText("重新提交");
                            showInfo.setVisibility(View.VISIBLE);
                            showInfo.setText("您的认证信息被驳回，审核失败，请认真填写后再提交");
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }

    private void applyForComfirm() {
        // All eight fields are collected here, but only the "tiaolushi" branch sends ajaxParams;
        // the teacher branch sends trustMap instead.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("userid", userid);
        ajaxParams.put("token", token);
        ajaxParams.put("parentid", jxsId);
        ajaxParams.put("name", RealName);
        ajaxParams.put("mobile", phone);
        ajaxParams.put("zhizhao", photo);
        ajaxParams.put("cardimg1", idCardFront);
        ajaxParams.put("cardimg2", idCardBack);
        if (comfirmType) {
            // The teacher application carries just the institution id and credentials, so name,
            // phone and the image names are not sent in this mode.
            Map<String, String> trustMap = new HashMap<>();
            trustMap.put("parentid", jxsId);
            trustMap.put("userid", userid);
            trustMap.put("token", token);
            HttpUtil.getInstance().newInstence().apply_certification("Teacher", "apply_certification", trustMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response response) {
                    // Kept in a field because onComplete receives no value; onComplete runs only
                    // after onNext, and never after onError.
                    TeacherComfirmActivity.this.response = response;
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                    if (response.status) {
                        // The activity finishes and a success toast is shown; a false status does
                        // nothing, so the user stays on the form.
                        finish();
                        TeacherComfirmActivity.this.Toast("提交成功");
                    }
                }
            });

        } else {
            // Sends every field, including the uploaded file names. Status "true" closes the
            // screen; status "false" shows the server's "error" text.
            HttpUtil.sumbitTiaoluShi(ajaxParams, new JsonCallBack() {
                @Override
                public void onSuccess(boolean isResponse, String responseString, JSONObject response) {
                    try {
                        if (response != null && response.getString("status").equals("true")) {
                            finish();
                            Toast("提交成功");
                        } else if (response.getString("status").equals("false")) {
                            Toast(response.getString("error"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    private void getTiaoluShiComfirm() {
        // Closed when the reply has status "true" or "false".
        ShowUtil.showProgressDialog(mActivity, "正在加载个人资料");
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("userid", userid);
        ajaxParams.put("token", token);
        HttpUtil.tiaoluShiInfo(ajaxParams, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isResponse, String responseString, JSONObject response) {
                // Shown as soon as any success reply arrives, before parsing, so the form appears
                // even if parsing fails later.
                mainLayout.setVisibility(View.VISIBLE);
                try {
                    if (response != null && response.getString("status").equals("true")) {
                        ShowUtil.closeProgressDialog();
                        JSONObject data = response.getJSONObject("data");
                        String status = data.getString("status");
                        // The status arrives as a string, so the cases compare "1", "2" and "3";
                        // "0" and unknown values leave the form as initView set it.
                        switch (status) {
                            //0用户未提交,1待审核,2已认证(审批通过),3已认证（被驳回，审批失败）
                            case "1":
                                final String parentid = data.getString("parentid");
                                final String name = data.getString("name");
                                final String mobile = data.getString("mobile");
                                final String zhiZhao = data.getString("zhizhao");
                                final String cardImg1 = data.getString("cardimg1");
                                final String cardImg2 = data.getString("cardimg2");
                                // Seeds the file-name fields from the server so that a later
                                // submit sends the existing images without uploading them again.
                                photo = zhiZhao;
                                idCardFront = cardImg1;
                                idCardBack = cardImg2;
                                JxsId.setText(parentid);
                                confirmName.setText(name);
                                confirmPhone.setText(mobile);
                                GlideUtil.setGlide(getApplicationContext(), zhiZhao, confirmPhoto);
                                confirmPhoto.setVisibility(View.VISIBLE);
                                // Replaces the click handling with a full-screen viewer: a
                                // one-element list opened at position 0, and nothing happens when
                                // the name is empty.
                                confirmPhoto.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 图片放大显示
                                        if (TextUtils.isEmpty(zhiZhao)) return;
                                        Intent intent = new Intent(TeacherComfirmActivity.this, ImageViewPageActivity.class);
                                        List<String> photos = Arrays.asList(zhiZhao);
                                        // Arrays.asList returns a Serializable list, so the cast
                                        // holds and the list can travel as an intent extra.
                                        intent.putExtra("images", (Serializable) photos);
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                });
                                GlideUtil.setGlide(getApplicationContext(), cardImg1, cardFront);
                                // This replaces the onClick binding for the card, so a tap opens
                                // the viewer instead of starting a new pick.
                                cardFront.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 图片放大显示
                                        if (TextUtils.isEmpty(cardImg1)) return;
                                        Intent intent = new Intent(TeacherComfirmActivity.this, ImageViewPageActivity.class);
                                        List<String> photos = Arrays.asList(cardImg1);
                                        intent.putExtra("images", (Serializable) photos);
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                });
                                GlideUtil.setGlide(getApplicationContext(), cardImg2, cardBack);
                                cardBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 图片放大显示
                                        if (TextUtils.isEmpty(cardImg2)) return;
                                        Intent intent = new Intent(TeacherComfirmActivity.this, ImageViewPageActivity.class);
                                        List<String> photos = Arrays.asList(cardImg2);
                                        intent.putExtra("images", (Serializable) photos);
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                });
                                // Labels the button as pending; setNotclick below also disables
                                // it.
                                submit.setText("待审核");
                                submit.setClickable(false);
                                // Fully transparent but visible, with its click listener removed.
                                nullView.setAlpha(0f);
                                nullView.setVisibility(View.VISIBLE);
                                nullView.setOnClickListener(null);
                                setNotclick();
                                break;
                            // Same as the pending case: prefill, viewers and lock; only the submit
                            // label differs.
                            case "2":
                                final String parentid2 = data.getString("parentid");
                                final String name2 = data.getString("name");
                                final String mobile2 = data.getString("mobile");
                                final String zhiZhao2 = data.getString("zhizhao");
                                final String cardImg12 = data.getString("cardimg1");
                                final String cardImg22 = data.getString("cardimg2");
                                photo = zhiZhao2;
                                idCardFront = cardImg12;
                                idCardBack = cardImg22;
                                JxsId.setText(parentid2);
                                confirmName.setText(name2);
                                confirmPhone.setText(mobile2);
                                GlideUtil.setGlide(getApplicationContext(), zhiZhao2, confirmPhoto);
                                confirmPhoto.setVisibility(View.VISIBLE);
                                confirmPhoto.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 图片放大显示
                                        if (TextUtils.isEmpty(zhiZhao2)) return;
                                        Intent intent = new Intent(TeacherComfirmActivity.this, ImageViewPageActivity.class);
                                        List<String> photos = Arrays.asList(zhiZhao2);
                                        intent.putExtra("images", (Serializable) photos);
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                });
                                GlideUtil.setGlide(getApplicationContext(), cardImg12, cardFront);
                                cardFront.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 图片放大显示
                                        if (TextUtils.isEmpty(cardImg12)) return;
                                        Intent intent = new Intent(TeacherComfirmActivity.this, ImageViewPageActivity.class);
                                        List<String> photos = Arrays.asList(cardImg12);
                                        intent.putExtra("images", (Serializable) photos);
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                });
                                GlideUtil.setGlide(getApplicationContext(), cardImg22, cardBack);
                                cardBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 图片放大显示
                                        if (TextUtils.isEmpty(cardImg22)) return;
                                        Intent intent = new Intent(TeacherComfirmActivity.this, ImageViewPageActivity.class);
                                        List<String> photos = Arrays.asList(cardImg22);
                                        intent.putExtra("images", (Serializable) photos);
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                });
                                submit.setText("已认证");
                                submit.setClickable(false);
                                nullView.setAlpha(0f);
                                nullView.setVisibility(View.VISIBLE);
                                nullView.setOnClickListener(null);
                                setNotclick();
                                break;
                            // Rejected: the stored values are prefilled but no viewer listeners
                            // are set and setNotclick is not called, so the cards still start a
                            // new pick and the user can resubmit.
                            case "3":
                                final String parentid3 = data.getString("parentid");
                                final String name3 = data.getString("name");
                                final String mobile3 = data.getString("mobile");
                                final String zhiZhao3 = data.getString("zhizhao");
                                final String cardImg13 = data.getString("cardimg1");
                                final String cardImg23 = data.getString("cardimg2");
                                // A resubmission without new uploads sends these previous file
                                // names again.
                                photo = zhiZhao3;
                                idCardFront = cardImg13;
                                idCardBack = cardImg23;
                                JxsId.setText(parentid3);
                                confirmName.setText(name3);
                                confirmPhone.setText(mobile3);
                                GlideUtil.setGlide(getApplicationContext(), zhiZhao3, confirmPhoto);
                                confirmPhoto.setVisibility(View.VISIBLE);
                                GlideUtil.setGlide(getApplicationContext(), cardImg13, cardFront);
                                GlideUtil.setGlide(getApplicationContext(), cardImg23, cardBack);
                                submit.setText("重新提交");
                                showInfo.setVisibility(View.VISIBLE);
                                showInfo.setText("您的认证信息被驳回，审核失败，请认真填写后再提交");
                                break;
                            default:
                                break;
                        }
                    } else if (response.getString("status").equals("false")) {
                        ShowUtil.closeProgressDialog();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
