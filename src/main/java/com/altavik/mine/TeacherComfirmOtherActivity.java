/*
 * Runs a certification form where the user enters a shop id, a real name and a phone number and
 * attaches a licence or certificate image plus both sides of an ID card. onCreate reads the
 * "confirmType" and "role" extras, initView adapts the labels, and for teacher types
 * getTeacherComfirm loads the existing record, which either fills and locks the form or fills it
 * for resubmission. Tapping an image sets isZhiZhao and isFront, then uploadPhoto starts the
 * gallery or camera, and onActivityResult previews the result, uploads it and stores the returned
 * server file name in photo, idCardFront or idCardBack. applyForComfirm later sends those names
 * together with the typed fields.
 */
package com.altavik.mine;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.TextView;

import androidx.core.content.FileProvider;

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
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * userid, token, mActivity and Toast are used here without being declared in this class, so they
 * come from BaseActivity.
 */
public class TeacherComfirmOtherActivity extends BaseActivity {

    /**
     * phone, RealName and jxsId are read from the inputs only when submit is tapped, and then
     * applyForComfirm sends them.
     */
    String phone;
    String RealName;
    /**
     * photo, idCardFront and idCardBack hold server-side file names, not local paths. They are set
     * from an upload response's "file_name" or from the loaded record, and are sent as zhizhao,
     * card1 and card2.
     */
    String photo;
    String jxsId;
    String idCardFront;
    String idCardBack;

    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.card_back)
    ImageView cardBack;
    @ViewInject(R.id.card_front)
    ImageView cardFront;
    @ViewInject(R.id.qin_hang)
    TextView qinHang;
    @ViewInject(R.id.qin_hang_layout)
    ViewGroup qinhangLayout;
    @ViewInject(R.id.content_ll)
    LinearLayout contentLL;

    @ViewInject(org.opencv.R.id.back)
    ImageView back;
    @ViewInject(R.id.confirm_phone)
    EditText confirmPhone;
    @ViewInject(R.id.jing_xiao_shang_id)
    EditText JxsId;
    @ViewInject(R.id.confirm_submit)
    TextView submit;
    @ViewInject(R.id.confirm_photo)
    ImageView confirmPhoto;
    @ViewInject(R.id.confirm_photo_add)
    ImageView addPhoto;
    @ViewInject(R.id.confirm_name)
    EditText confirmName;

    @ViewInject(R.id.photo_tips)
    TextView photoTipsTextView;


    @ViewInject(R.id.live_room)
    LinearLayout liveRoom;
    @ViewInject(R.id.show_info)
    private TextView showInfo;

    @ViewInject(R.id.null_view)
    View nullView;

    /**
     * Comes from the launching intent; initView handles the values "teacher", "tiaolushi" and
     * "peiteacher".
     */
    String confirmType;

    /**
     * Together these record which image the next picker result belongs to. onClick sets them
     * before uploadPhoto, and onActivityResult and the upload callback read them later. If
     * isZhiZhao is true the result is the licence image; otherwise isFront picks the front (true)
     * or the back (false) of the ID card.
     */
    boolean isZhiZhao = false;
    boolean isFront = false;
    /**
     * Selects the submit endpoint in applyForComfirm; it starts true and onCreate only ever sets
     * it to true.
     */
    boolean comfirmType = true;


    @Override
    @OnClick({org.opencv.R.id.back, R.id.confirm_photo_add, R.id.confirm_submit, R.id.card_back, R.id.card_front})
    public void onClick(View v) {
        switch (v.getId()) {
            case org.opencv.R.id.back:
                // The on-screen back button goes through onKeyDown with KEYCODE_BACK, so it gets
                // the same handling as the hardware back key.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
                break;
            case R.id.confirm_photo_add://上传执照图片
                isZhiZhao = true;
                isFront = false;
                ShowUtil.hideSoftInput(TeacherComfirmOtherActivity.this, addPhoto.getWindowToken());
                uploadPhoto();
                break;
            case R.id.confirm_submit:
                // The inputs are trimmed, so text made only of spaces counts as empty in the
                // checks below.
                jxsId = JxsId.getText().toString().trim();
                RealName = confirmName.getText().toString().trim();
                phone = confirmPhone.getText().toString().trim();
                // The id is optional for "peiteacher" and for "teacher" with role 2, whose id row is
                // hidden; every other type must fill it. Checks
                // run in order and only the first missing field is reported.
                if (TextUtil.isEmpty(jxsId) && !confirmType.equals("peiteacher")
                        && !(confirmType.equals("teacher") && role == 2)) {
                    Toast("请输入琴行id");
                } else if (TextUtil.isEmpty(RealName)) {
                    Toast("请输入真实姓名");
                } else if (TextUtil.isEmpty(phone)) {
                    Toast("请输入电话号码");
                } else {
                    // Only types whose name contains "teacher" reach the submit request here.
                    if (confirmType.contains("teacher")) {
                        applyForComfirm();
                    }
                }
                break;
            case R.id.card_back://上传身份证反面
                ShowUtil.hideSoftInput(TeacherComfirmOtherActivity.this, cardBack.getWindowToken());
                isZhiZhao = false;
                isFront = false;
                uploadPhoto();
                break;
            case R.id.card_front://上传身份证正面
                ShowUtil.hideSoftInput(TeacherComfirmOtherActivity.this, cardFront.getWindowToken());
                isZhiZhao = false;
                isFront = true;
                uploadPhoto();
                break;
        }
    }


    /**
     * Read from the intent's "role" extra, with -1 when it is absent. It changes the labels and
     * the id validation, and it is sent as "kind" both when loading and when submitting.
     */
    private int role = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_comfirm);
        ViewUtils.inject(this);
        // The form stays invisible until getTeacherComfirm gets a response of either kind, so a
        // blank form does not flash while the record loads.
        mainLayout.setVisibility(View.INVISIBLE);

        confirmType = getIntent().getStringExtra("confirmType");
        role = getIntent().getIntExtra("role", -1);
        initView();
        if (confirmType.contains("teacher")) {
            comfirmType = true;
            getTeacherComfirm();
        }
    }

    /**
     * Sets the title and labels from confirmType and role. Role 2 and "peiteacher" hide the
     * shop-id row and relabel the image prompt as a certificate, which matches onClick not
     * requiring the id for them. For "teacher" with a role other than 1 or 2, the title keeps the
     * layout's text.
     */
    private void initView() {
        if (confirmType.equals("teacher")) {
            if (role == 1) {
                middleText.setText("直播间老师认证");
            } else if (role == 2) {
                middleText.setText("培训老师认证");
                qinhangLayout.setVisibility(View.GONE);
                photoTipsTextView.setText("钢琴资格认证证书：");
            }
            qinHang.setText("琴行ID：");
        } else if (confirmType.equals("tiaolushi")) {
            middleText.setText("调律师认证");
            qinHang.setText("琴行ID：");
        } else if (confirmType.equals("peiteacher")) {
            middleText.setText("培训老师认证");
            qinhangLayout.setVisibility(View.GONE);
            photoTipsTextView.setText("钢琴资格认证证书：");
        }
    }

    /**
     * Prepares upload.jpeg in the disk cache directory as the target for the cropped image, then
     * shows the chooser. Both choices launch with request code PIC_FROM＿LOCALPHOTO, and
     * isTakePhoto tells onActivityResult which one returned. An IOException while creating the
     * file is only logged.
     */
    private void uploadPhoto() {
        File file = new File(JFileKit.getDiskCacheDir(this));
        if (!file.exists()) {
            file.mkdirs();
        }
        picFile = new File(file, "upload.jpeg");
        if (!picFile.exists()) {
            try {
                picFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // photoUri is rebuilt on every pick and is where the cropped gallery image is written.
        // From Android 7 another app (camera, crop) may only be handed a content uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority has to match the FileProvider declared for the app; if it does not,
            // getUriForFile throws IllegalArgumentException.
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picFile);
        } else {
            photoUri = Uri.fromFile(picFile);
        }
        ShowUtil.showPhotosMethod(TeacherComfirmOtherActivity.this, findViewById(R.id.upload_photo_main), true, new MedicalInterface.OnPhotoMethodListener() {
            @Override
            public void onFromPhoto() {
                //从相册中选择
                Intent i = getCropImageIntent();
                // isTakePhoto must be set before launching, because the result is handled later in
                // onActivityResult.
                isTakePhoto = false;
                startActivityForResult(i, PIC_FROM＿LOCALPHOTO);
            }

            @Override
            public void onTakePhoto() {
                //从相机中选择
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // An intent keeps one value per key, so the later EXTRA_OUTPUT put replaces this
                // one and the camera writes to img.jpg, not upload.jpeg.
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // This uri is also kept in imageUris, so that onActivityResult can decode the
                    // preview from the file the camera wrote.
                    imageUris = FileProvider.getUriForFile(TeacherComfirmOtherActivity.this, getPackageName() + ".fileprovider", new File(JFileKit.getDiskCacheDir(TeacherComfirmOtherActivity.this) + "/img.jpg"));
                } else {
                    imageUris = Uri.fromFile(new File(JFileKit.getDiskCacheDir(TeacherComfirmOtherActivity.this) + "/img.jpg"));
                }
                // 指定照片保存路径（缓存目录），img.jpg为一个临时文件，每次拍照后这个图片都会被替换
                i.putExtra(MediaStore.EXTRA_OUTPUT, imageUris);
                isTakePhoto = true;
                startActivityForResult(i, PIC_FROM＿LOCALPHOTO);
            }
        });
    }

    /**
     * Builds an image pick intent on the external media store. Its crop extras ask for the result
     * to be written into photoUri, which is the current upload.jpeg.
     */
    public Intent getCropImageIntent() {

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        setIntentParams(intent);

        return intent;
    }

    /**
     * The extras ask for a 1:1 crop scaled to 600 by 600 pixels and saved as JPEG. With
     * "return-data" false, the image is expected at the EXTRA_OUTPUT uri instead of as a bitmap
     * inside the result intent.
     */
    private void setIntentParams(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }


    /**
     * Both the camera launch and the gallery launch use PIC_FROM＿LOCALPHOTO (0), so
     * onActivityResult tells them apart only by isTakePhoto.
     */
    private final int PIC_FROM_CAMERA = 1;
    private final int PIC_FROM＿LOCALPHOTO = 0;
    /**
     * photoUri is the gallery or crop target, imageUris is the camera target, and picFile is the
     * file that will be uploaded; it is reassigned on every result.
     */
    private Uri photoUri;
    File picFile;
    Uri imageUris;
    boolean isTakePhoto = false;

    /**
     * A result other than RESULT_OK, such as a cancel, returns before any progress dialog is
     * shown. Both branches then follow the same steps: choose the local file, show a local
     * preview, possibly swap the file for a path resolved from the returned uri, upload it, and
     * store the server name. The upload callbacks close the dialog.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PIC_FROM＿LOCALPHOTO:
                ShowUtil.showProgressDialog(mActivity, "正在上传照片");
                if (isZhiZhao) {
                    AjaxParams params = new AjaxParams();
                    if (isTakePhoto) {
                        // For a camera result, the file uploaded is img.jpg, the file the camera
                        // just wrote. The flag is cleared so that a later gallery pick is not
                        // treated as a camera shot.
                        String path = JFileKit.getDiskCacheDir(TeacherComfirmOtherActivity.this) + "/img.jpg";
                        picFile = new File(path);
                        isTakePhoto = false;
                        if (imageUris != null) {
                            // The local preview appears at once; on a successful upload it is
                            // replaced by the server copy.
                            Bitmap bm = ImageUtil.decodeUriAsBitmap(imageUris, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                            confirmPhoto.setImageBitmap(bm);
                            confirmPhoto.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (photoUri != null) {
                            Bitmap bm = ImageUtil.decodeUriAsBitmap(photoUri, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                            confirmPhoto.setImageBitmap(bm);
                            confirmPhoto.setVisibility(View.VISIBLE);
                        }
                    }
                    // When the picker returns a uri and the content resolver query gives no
                    // cursor, ImageUtil.getPath turns the uri into a file path and that file is
                    // uploaded instead. When a cursor comes back, it is only closed and picFile
                    // stays as set above. For example, a gallery pick whose uri can be queried
                    // uploads upload.jpeg.
                    if (data != null) {
                        if (data.getData() != null) {
                            Uri uri = data.getData();
                            ContentResolver cr = this.getContentResolver();
                            Cursor cursor = cr.query(uri, null, null, null, null);
                            if (cursor == null) {
                                String path = ImageUtil.getPath(this, uri);
                                picFile = new File(path);
                            } else {
                                cursor.close();
                            }
                        }
                    }
                    // AjaxParams.put(String, File) throws FileNotFoundException when the file
                    // cannot be opened. Here the exception is only logged and the request is still
                    // sent, without a "file" part.
                    try {
                        params.put("file", picFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    HttpUtil.uploadZhiZhao(params, new JsonCallBack() {
                        @Override
                        public void onSuccess(boolean success, String errorMessage, JSONObject json) {
                            ShowUtil.closeProgressDialog();
                            try {
                                // On "true", file_name becomes photo, which applyForComfirm later
                                // sends as zhizhao. An empty name keeps the local preview.
                                if (json != null && json.getString("status").equals("true")) {
                                    photo = json.getString("file_name");
                                    if (photo != null && photo.length() > 0) {
                                        GlideUtil.setGlide(getApplicationContext(), photo, confirmPhoto);
                                        confirmPhoto.setVisibility(View.VISIBLE);
                                    }
                                } else if (json != null && json.getString("status").equals("false")) {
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
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            ShowUtil.closeProgressDialog();
                        }
                    });
                } else {
                    // This branch mirrors the licence branch, but the preview goes to cardFront or
                    // cardBack depending on isFront.
                    AjaxParams params = new AjaxParams();
                    if (isTakePhoto) {
                        String path = JFileKit.getDiskCacheDir(TeacherComfirmOtherActivity.this) + "/img.jpg";
                        picFile = new File(path);
                        isTakePhoto = false;
                        if (imageUris != null) {
                            Bitmap bm = ImageUtil.decodeUriAsBitmap(imageUris, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                            if (isFront) {
                                cardFront.setImageBitmap(bm);
                            } else {
                                cardBack.setImageBitmap(bm);
                            }
                        }
                    } else {
                        if (photoUri != null) {
                            Bitmap bm = ImageUtil.decodeUriAsBitmap(photoUri, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                            if (isFront) {
                                cardFront.setImageBitmap(bm);
                            } else {
                                cardBack.setImageBitmap(bm);
                            }
                        }
                    }
                    if (data != null) {
                        if (data.getData() != null) {
                            Uri uri = data.getData();
                            ContentResolver cr = this.getContentResolver();
                            Cursor cursor = cr.query(uri, null, null, null, null);
                            if (cursor == null) {
                                String path = ImageUtil.getPath(this, uri);
                                picFile = new File(path);
                            } else {
                                cursor.close();
                            }
                        }
                    }
                    try {
                        params.put("file", picFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // isFront is read when the response arrives, not when the upload started, so
                    // it decides which card field gets the returned name.
                    HttpUtil.uploadIdCard(params, new JsonCallBack() {
                        @Override
                        public void onSuccess(boolean success, String errorMessage, JSONObject json) {
                            try {
                                if (json != null && json.getString("status").equals("true")) {
                                    ShowUtil.closeProgressDialog();
                                    if (isFront) {
                                        // The front and back names are later sent as card1 and
                                        // card2.
                                        idCardFront = json.getString("file_name");
                                        GlideUtil.setGlide(getApplicationContext(), idCardFront, cardFront);
                                        ShowUtil.showToast(mActivity, "图片上传成功");
                                    } else {
                                        idCardBack = json.getString("file_name");
                                        GlideUtil.setGlide(getApplicationContext(), idCardBack, cardBack);
                                        ShowUtil.showToast(mActivity, "图片上传成功");
                                    }
                                } else if (json != null && json.getString("status").equals("false")) {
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
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            ShowUtil.closeProgressDialog();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts userid with role as "kind". The record under "data" fills the form, and its
     * zbrz_status decides whether the form stays editable.
     */
    private void getTeacherComfirm() {
        ShowUtil.showProgressDialog(mActivity, "正在加载个人资料");
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("userid", userid);
        ajaxParams.put("kind", role + "");
        HttpUtil.getConfirmOther(ajaxParams, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String errorMessage, JSONObject json) {
                // The form becomes visible on any response that reaches onSuccess, even one with
                // status "false"; onFailure does the same.
                mainLayout.setVisibility(View.VISIBLE);
                try {
                    if (json != null && json.getString("status").equals("true")) {
                        ShowUtil.closeProgressDialog();
                        JSONObject object = json.getJSONObject("data");
                        // Status 1 (pending) and status 2 (certified) fill the form and lock it.
                        // Status 3 (rejected) fills it but leaves it editable. Any other value
                        // leaves the form blank and editable. A missing key throws a
                        // JSONException, which is caught below.
                        switch (object.getInt("zbrz_status")) {
                            case 1://待审核
                                setInfo(object, "待审核");
                                setNotclick();
                                break;
                            case 2://已认证
                                setInfo(object, "已认证");
                                setNotclick();
                                break;
                            // This case copies the same fields as setInfo but neither locks the
                            // inputs nor attaches viewer listeners. The card taps therefore still
                            // start uploads, and the loaded file names are resubmitted unless they
                            // are replaced.
                            case 3://未认证   认证被驳回
                                String id = object.getString("r_zbid");
                                String name = object.getString("zhubo_truename");
                                String phone2 = object.getString("zhubo_phone");
                                photo = object.getString("zb_zhizhao");
                                idCardFront = object.getString("zb_cardimg1");
                                idCardBack = object.getString("zb_cardimg2");
                                JxsId.setText(id);
                                confirmName.setText(name);
                                confirmPhone.setText(phone2);
                                GlideUtil.setGlide(getApplicationContext(), photo, confirmPhoto);
                                confirmPhoto.setVisibility(View.VISIBLE);

                                GlideUtil.setGlide(getApplicationContext(), idCardFront, cardFront);
                                GlideUtil.setGlide(getApplicationContext(), idCardBack, cardBack);
                                submit.setText("重新提交");
                                showInfo.setVisibility(View.VISIBLE);
                                showInfo.setText("您的认证信息被驳回，审核失败，请认真填写后再提交");
                                break;
                        }
                    } else if (json != null && json.getString("status").equals("false")) {
                        ShowUtil.closeProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ShowUtil.closeProgressDialog();
                mainLayout.setVisibility(View.VISIBLE);
            }

            // Fills the inputs, stores the three file names and attaches viewer listeners. A view
            // holds one click listener, so this replaces the @OnClick handler on cardFront and
            // cardBack, and in these states a tap opens the image viewer instead of starting an
            // upload. An empty name makes the tap do nothing.
            private void setInfo(JSONObject object, String status) throws JSONException {
                String id = object.getString("r_zbid");
                String name = object.getString("zhubo_truename");
                String phone2 = object.getString("zhubo_phone");
                photo = object.getString("zb_zhizhao");
                idCardFront = object.getString("zb_cardimg1");
                idCardBack = object.getString("zb_cardimg2");
                JxsId.setText(id);
                confirmName.setText(name);
                confirmPhone.setText(phone2);
                GlideUtil.setGlide(getApplicationContext(), photo, confirmPhoto);
                confirmPhoto.setVisibility(View.VISIBLE);
                confirmPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(photo)) {
                            return;
                        }
                        Intent intent = new Intent(TeacherComfirmOtherActivity.this, ImageViewPageActivity.class);
                        // Arrays.asList returns a Serializable list, so the cast selects
                        // putExtra(String, Serializable); the viewer gets a one-image list opened
                        // at position 0.
                        intent.putExtra("images", (Serializable) Arrays.asList(photo));
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                });

                GlideUtil.setGlide(getApplicationContext(), idCardFront, cardFront);
                cardFront.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(idCardFront)) {
                            return;
                        }
                        Intent intent = new Intent(TeacherComfirmOtherActivity.this, ImageViewPageActivity.class);
                        intent.putExtra("images", (Serializable) Arrays.asList(idCardFront));
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                });

                GlideUtil.setGlide(getApplicationContext(), idCardBack, cardBack);
                cardBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(idCardBack)) {
                            return;
                        }
                        Intent intent = new Intent(TeacherComfirmOtherActivity.this, ImageViewPageActivity.class);
                        intent.putExtra("images", (Serializable) Arrays.asList(idCardBack));
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                });
                // The submit button's text is replaced by the status label, such as 待审核 or 已认证,
                // and setNotclick disables the button.
                submit.setText(status);
                submit.setClickable(false);
            }
        });
    }

    /**
     * Disables the three inputs, the submit button and the licence add button. The card views are
     * not disabled here; setInfo replaces their click handlers instead.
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

    /**
     * 提交认证
     */
    private void applyForComfirm() {
        // Sends the typed fields and the stored server file names. Unlike the load request, it
        // includes the token. A file name is still null if nothing was uploaded or loaded for that
        // image.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("userid", userid);
        ajaxParams.put("token", token);
        ajaxParams.put("rzid", jxsId);
        ajaxParams.put("truename", RealName);
        ajaxParams.put("kind", role + "");
        ajaxParams.put("phone", phone);
        ajaxParams.put("zhizhao", photo);

        ajaxParams.put("card1", idCardFront);
        ajaxParams.put("card2", idCardBack);
        // When comfirmType is true, sumbitConfirmOther is used. The other endpoint differs in that
        // it shows the server's "error" text when the status is "false".
        if (comfirmType) {
            HttpUtil.sumbitConfirmOther(ajaxParams, new JsonCallBack() {
                @Override
                public void onSuccess(boolean success, String errorMessage, JSONObject json) {
                    mainLayout.setVisibility(View.VISIBLE);
                    try {
                        if (json != null && json.getString("status").equals("true")) {
                            // Success closes this screen. Neither request overrides onFailure, so
                            // a network error only runs JsonCallBack's default handling.
                            finish();
                            Toast("提交成功");
                        } else if (json != null && json.getString("status").equals("false")) {
                            Toast("提交失败，请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            HttpUtil.sumbitTiaoluShi(ajaxParams, new JsonCallBack() {
                @Override
                public void onSuccess(boolean success, String errorMessage, JSONObject json) {
                    try {
                        if (json != null && json.getString("status").equals("true")) {
                            finish();
                            Toast("提交成功");
                        } else if (json != null && json.getString("status").equals("false")) {
                            Toast(json.getString("error"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
