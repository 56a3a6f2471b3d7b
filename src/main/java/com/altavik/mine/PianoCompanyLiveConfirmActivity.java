/*
 * Shows the piano-shop live-room verification form, fills it from the user's current review
 * record, and lets the user upload three images and submit the request. onCreate hides the form,
 * sets its labels and asks the server for the record; the response either locks the form (states 1
 * and 2) or leaves it editable (state 3). Each image tap sets the isZhiZhao and isFront flags and
 * opens a camera-or-gallery chooser. onActivityResult reads those flags and isTakePhoto to pick
 * the preview slot and upload endpoint, and stores the returned file name in photo, idCardFront or
 * idCardBack. Submit sends those three names with the typed text.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.entity.PianoCompanyInfo;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.forum.ImageViewPageActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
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
 * userid, mActivity and Toast are used here but not declared in this class, so they come from
 * BaseActivity.
 */
public class PianoCompanyLiveConfirmActivity extends BaseActivity {
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(R.id.qin_hang)
    TextView qinHang;
    @ViewInject(R.id.confirm_name)
    EditText confirmName;
    @ViewInject(R.id.confirm_phone)
    EditText confirmPhone;
    @ViewInject(R.id.confirm_submit)
    TextView submit;
    @ViewInject(R.id.confirm_photo_add)
    ImageView addPhoto;
    @ViewInject(R.id.confirm_photo)
    ImageView confirmPhoto;
    @ViewInject(R.id.live_room)
    ViewGroup liveRoomGroup;
    @ViewInject(R.id.null_view)
    RelativeLayout nullView;
    @ViewInject(R.id.show_info)
    TextView showInfo;
    @ViewInject(R.id.card_front)
    ImageView cardFront;
    @ViewInject(R.id.card_back)
    ImageView cardBack;
    @ViewInject(R.id.photo_tips)
    TextView photoTipsTextView;
    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;
    /**
     * photo holds the server file name of the confirm_photo image, set by a successful upload or
     * by the status load. The other three are copied from the edit texts only on a submit click,
     * and applyQinhanConfirm reads them.
     */
    String photo, phone, RealName, jxsId;
    @ViewInject(R.id.jing_xiao_shang_id)
    EditText JxsId;
    /**
     * When this equals "peiteacher", submit skips the empty check on the JxsId field.
     */
    String confirmType;
    /**
     * Server file names for the two card sides. Submit refuses while either is empty, so a pick
     * whose upload failed still blocks it.
     */
    String idCardFront;
    String idCardBack;
    /**
     * isZhiZhao and isFront together choose the slot that the next result fills: true/false is the
     * confirm_photo slot, false/true is cardFront, false/false is cardBack. onClick sets them
     * before the chooser opens, and onActivityResult reads them when the picture comes back.
     */
    boolean isZhiZhao = false;
    boolean isFront = false;
    boolean comfirmType = true;
    /**
     * Points at upload.jpeg and is handed to the gallery crop intent as its output target.
     */
    private Uri photoUri;//原图片保存路径
    private final int PIC_FROM_CAMERA = 1;
    private final int PIC_FROM＿LOCALPHOTO = 0;
    /**
     * Set by the chooser callback. The result handler reads it to decide whether the image is in
     * img.jpg or in the returned intent's data uri.
     */
    boolean isTakePhoto = false;
    /**
     * The file attached as "file" to the upload request. onActivityResult repoints it to img.jpg
     * for camera shots or to the resolved gallery path.
     */
    File picFile;
    /**
     * Uri of img.jpg in the disk cache dir, given to the camera and later decoded for the preview.
     */
    Uri imageUris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ViewUtils.inject, because injection looks the views up in
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_comfirm);
        ViewUtils.inject(this);
        // The form stays invisible until the status request answers; both callbacks in
        // getQinhanConfirm make it visible again, so the user never edits fields that are about to
        // be filled or locked.
        mainLayout.setVisibility(View.INVISIBLE);
        initView();
        getQinhanConfirm();
    }

    @Override
    @OnClick({R.id.confirm_photo_add, R.id.confirm_submit, R.id.back, R.id.card_front, R.id.card_back})
    public void onClick(View mView) {
        // The three image targets only set the slot flags and open the chooser. Submit validates
        // its fields in a fixed order, shows a toast for the first one that is missing, and
        // returns.
        switch (mView.getId()) {
            case R.id.back:
                // Back is routed through onKeyDown with KEYCODE_BACK as the code argument, so this
                // button behaves like the hardware back key; the KeyEvent's own key code is not
                // the one passed as the first argument.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
                break;
            case R.id.confirm_photo_add:
                isZhiZhao = true;
                isFront = false;
                ShowUtil.hideSoftInput(PianoCompanyLiveConfirmActivity.this, addPhoto.getWindowToken());
                uploadPhoto();
                break;
            case R.id.confirm_submit:
                // Values are trimmed, so input of only spaces counts as empty.
                jxsId = JxsId.getText().toString().trim();
                RealName = confirmName.getText().toString().trim();
                phone = confirmPhone.getText().toString().trim();
                // Example: with confirmType "peiteacher" and a blank id, this check passes and
                // validation moves on to the name.
                if (TextUtil.isEmpty(jxsId) && !"peiteacher".equals(confirmType)) {
                    Toast("请输入琴行id");
                    return;
                }
                if (TextUtil.isEmpty(RealName)) {
                    Toast("请输入负责人姓名");
                    return;
                }
                if (TextUtil.isEmpty(phone)) {
                    Toast("请输入电话号码");
                    return;
                }
                // These three hold server file names, not local paths, so only a finished upload
                // or a loaded record satisfies them.
                if (TextUtil.isEmpty(photo)) {
                    Toast("请上传个人执照");
                    return;
                }
                if (TextUtil.isEmpty(idCardFront)) {
                    Toast("请上传身份证正面");
                    return;
                }
                if (TextUtil.isEmpty(idCardBack)) {
                    Toast("请上传身份证背面");
                    return;
                }
                // The request is asynchronous; the keyboard is hidden right after it is sent, and
                // the screen closes only when the server reports success.
                applyQinhanConfirm();
                ShowUtil.hideSoftInput(PianoCompanyLiveConfirmActivity.this, submit.getWindowToken());
                break;
            case R.id.card_front:
                ShowUtil.hideSoftInput(PianoCompanyLiveConfirmActivity.this, cardFront.getWindowToken());
                isZhiZhao = false;
                isFront = true;
                uploadPhoto();
                break;
            case R.id.card_back:
                ShowUtil.hideSoftInput(PianoCompanyLiveConfirmActivity.this, cardBack.getWindowToken());
                isZhiZhao = false;
                isFront = false;
                uploadPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * @Description 初始化
     */
    private void initView() {
        middleText.setText("琴行直播间认证");
        qinHang.setText("琴行ID：");
        photoTipsTextView.setText("营业执照");
    }


    /**
     * @Description 上传图片
     */
    private void uploadPhoto() {
        // The cache directory and an empty upload.jpeg are created when missing, so the uri built
        // below points at an existing file. An existing upload.jpeg is reused.
        File cameraFile = new File(JFileKit.getDiskCacheDir(PianoCompanyLiveConfirmActivity.this));
        if (!cameraFile.exists()) {
            cameraFile.mkdirs();
        }
        picFile = new File(cameraFile, "upload.jpeg");
        if (!picFile.exists()) {
            try {
                picFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // From Android 7 another app (camera, crop) may only be handed a content uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this package as packageName +
            // ".fileprovider", and the file must sit under its configured paths; otherwise
            // getUriForFile throws IllegalArgumentException.
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picFile);
        } else {
            photoUri = Uri.fromFile(picFile);
        }

        // The chooser is anchored on the upload_photo_main view. Both callbacks start with request
        // code 0, so the result handler tells them apart only through isTakePhoto.
        ShowUtil.showPhotosMethod(PianoCompanyLiveConfirmActivity.this, findViewById(R.id.upload_photo_main), true, new MedicalInterface.OnPhotoMethodListener() {

            @Override
            public void onTakePhoto() {
                isTakePhoto = true;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//打开照相机
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);//保存图片的位置
                // This second EXTRA_OUTPUT replaces the one put above, since extras are
                // keyed by name. The camera therefore writes to img.jpg in the disk cache dir, and
                // onActivityResult rebuilds that same path, so the two must stay in step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUris = FileProvider.getUriForFile(PianoCompanyLiveConfirmActivity.this, getPackageName() + ".fileprovider", new File(JFileKit.getDiskCacheDir(PianoCompanyLiveConfirmActivity.this) + "/img.jpg"));
                } else {
                    imageUris = Uri.fromFile(new File(JFileKit.getDiskCacheDir(PianoCompanyLiveConfirmActivity.this) + "/img.jpg"));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUris);
                // Request code 0 is the only code onActivityResult handles.
                startActivityForResult(intent, 0);
            }

            @Override
            public void onFromPhoto() {
                isTakePhoto = false;
                Intent intent = getCropImageIntent();//打开相册
                // The gallery result comes back through the same request code 0 with isTakePhoto
                // false.
                startActivityForResult(intent, 0);
            }

        });
    }

    /**
     * @Description 构建相册Intent
     */
    public Intent getCropImageIntent() {
        // Picks from external image storage. The crop extras added below ask the picking app to
        // crop and write into photoUri, but the result handler reads the returned data uri rather
        // than photoUri.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        setIntentParams(intent);
        return intent;
    }

    /**
     * @Description 设置intent参数
     */
    private void setIntentParams(Intent intent) {
        // These are plain string keys, not MediaStore constants, so the receiving app decides
        // whether to honour them. Example: aspect 1:1 with a 600 by 600 output asks for a square
        // image 600 pixels on each side.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true);//关闭人脸识别
        intent.putExtra("scale", true);
        // Asks for no bitmap in the result extras; the picture is read from a uri instead, which
        // keeps the result intent small.
        intent.putExtra("return-data", false);
        // This is the same value as the EXTRA_OUTPUT set in getCropImageIntent, so overwriting the
        // key changes nothing.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    /**
     * @Description 回调函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);

        // A cancelled or failed pick returns here before the progress dialog opens, so the flags
        // and stored file names stay as they were.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 0) {
            // The dialog is closed only inside the upload callbacks below.
            ShowUtil.showProgressDialog(mActivity, "正在上传照片");
            // The isZhiZhao branch fills confirmPhoto and posts to uploadZhiZhao; the else branch
            // fills a card view and posts to uploadIdCard.
            if (isZhiZhao) {
                AjaxParams params = new AjaxParams();
                Uri uri = null;
                if (isTakePhoto) {
                    // Rebuilds the same img.jpg path that onTakePhoto gave the camera, so picFile
                    // now points at the new shot.
                    String fileName = JFileKit.getDiskCacheDir(PianoCompanyLiveConfirmActivity.this) + "/img.jpg";
                    picFile = new File(fileName);
                    uri = imageUris;
                    if (uri != null) {
                        // The bitmap is decoded scaled to the preview's current width and height.
                        Bitmap mPhotoBitmap = ImageUtil.decodeUriAsBitmap(uri, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                        confirmPhoto.setImageBitmap(mPhotoBitmap);
                        confirmPhoto.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For a gallery pick, picFile is repointed only when the resolver can query
                    // the returned uri. If it cannot, picFile keeps its earlier value, such as
                    // upload.jpeg or the previous pick.
                    if (imageReturnIntent != null && imageReturnIntent.getData() != null) {
                        uri = imageReturnIntent.getData();
                        if (getContentResolver().query(uri, null, null, null, null) != null) {
                            String path = ImageUtil.getPath(PianoCompanyLiveConfirmActivity.this, uri);
                            picFile = new File(path);
                        }
                    }
                    Bitmap mPhotoBitmap = ImageUtil.decodeUriAsBitmap(uri, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                    confirmPhoto.setImageBitmap(mPhotoBitmap);
                    confirmPhoto.setVisibility(View.VISIBLE);
                }
                try {
                    // put throws FileNotFoundException when the file is missing; the exception is
                    // only logged and the upload below is still made.
                    params.put("file", picFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // On status "true" the server's file_name is stored in photo, which is the value
                // submit checks and sends as zhizhao.
                HttpUtil.uploadZhiZhao(params, new JsonCallBack() {
                    @Override
                    public void onSuccess(boolean isOk, String responseString, JSONObject jsonObj) {
                        ShowUtil.closeProgressDialog();
                        try {
                            // The dialog is closed before parsing, so it closes whatever the
                            // status holds; a missing key throws JSONException, which the catch
                            // only logs.
                            if (jsonObj != null && jsonObj.getString("status").equals("true")) {
                                photo = jsonObj.getString("file_name");
                                if (photo != null && photo.length() > 0) {
                                    confirmPhoto.setVisibility(View.VISIBLE);
                                }
                            } else if (jsonObj != null && jsonObj.getString("status").equals("false")) {
                                Toast("上传图片失败");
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
            } else {//上传身份证照片
                AjaxParams params = new AjaxParams();
                Uri uri = null;
                // Same source selection as the licence branch; isFront then decides whether
                // cardFront or cardBack shows the image, decoded at confirmPhoto's size.
                if (isTakePhoto) {
                    String fileName = JFileKit.getDiskCacheDir(PianoCompanyLiveConfirmActivity.this) + "/img.jpg";
                    picFile = new File(fileName);
                    uri = imageUris;
                    if (uri != null) {
                        Bitmap mPhotoBitmap = ImageUtil.decodeUriAsBitmap(uri, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                        if (isFront) {
                            cardFront.setImageBitmap(mPhotoBitmap);
                        } else {
                            cardBack.setImageBitmap(mPhotoBitmap);
                        }
                    }
                } else {
                    if (imageReturnIntent != null && imageReturnIntent.getData() != null) {
                        uri = imageReturnIntent.getData();
                        if (getContentResolver().query(uri, null, null, null, null) != null) {
                            String path = ImageUtil.getPath(PianoCompanyLiveConfirmActivity.this, uri);
                            picFile = new File(path);
                        }
                    }
                    Bitmap mPhotoBitmap = ImageUtil.decodeUriAsBitmap(uri, mActivity, confirmPhoto.getWidth(), confirmPhoto.getHeight());
                    if (isFront) {
                        cardFront.setImageBitmap(mPhotoBitmap);
                    } else {
                        cardBack.setImageBitmap(mPhotoBitmap);
                    }
                }
                try {
                    params.put("file", picFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // On status "true", file_name goes to idCardFront or idCardBack, chosen by the
                // isFront value when the response arrives.
                HttpUtil.uploadIdCard(params, new JsonCallBack() {
                    @Override
                    public void onSuccess(boolean isOk, String responseString, JSONObject jsonObj) {
                        try {
                            if (jsonObj != null && jsonObj.getString("status").equals("true")) {

                                ShowUtil.closeProgressDialog();
                                if (isFront) {
                                    idCardFront = jsonObj.getString("file_name");
                                    ShowUtil.showToast(mActivity, "图片上传成功");
                                } else {
                                    idCardBack = jsonObj.getString("file_name");
                                    ShowUtil.showToast(mActivity, "图片上传成功");
                                }
                            } else if (jsonObj != null && jsonObj.getString("status").equals("false")) {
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

        }
    }


    /**
     * @Description 取代理信息
     */
    private void getQinhanConfirm() {
        AjaxParams params = new AjaxParams();
        // Only userid is sent; the response's data object carries the stored record and its review
        // state.
        params.put("userid", userid);
        HttpUtil.show_daili(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isOk, String responseString, JSONObject jsonObj) {
                // The form is shown on any answer that reaches onSuccess, before the status is
                // parsed, so it also appears when the status is "false".
                mainLayout.setVisibility(View.VISIBLE);
                try {
                    if (jsonObj != null && jsonObj.getString("status").equals("true")) {
                        ShowUtil.closeProgressDialog();
                        /**1待审核  2审核成功  3审核拒绝*/
                        String type = jsonObj.getJSONObject("data").getString("jx_zhiboid");
                        // States 1 and 2 fill the form, load the images, enable previews and lock
                        // the inputs. State 3 fills the form but leaves it editable with a
                        // rejection note. Any other value leaves the form empty and editable.
                        switch (type) {
                            case "1": {
                                // The whole response is parsed again with Gson into
                                // PianoCompanyInfo; its data fields map one to one onto the form
                                // fields.
                                PianoCompanyInfo obj = GsonUtils.toObject(jsonObj.toString(), PianoCompanyInfo.class);
                                String id = obj.getData().getJxid();
                                String name = obj.getData().getJx_fzr();
                                String phone = obj.getData().getJx_phone();
                                // Because the stored server names land in the fields that submit
                                // checks, a record reloaded in state 3 can be resubmitted without
                                // picking new images.
                                photo = obj.getData().getJx_zhizhao();
                                idCardFront = obj.getData().getJx_cardimg1();
                                idCardBack = obj.getData().getJx_cardimg2();

                                JxsId.setText(id);
                                confirmName.setText(name);
                                confirmPhone.setText(phone);
                                // GlideUtil loads the stored image into the view from the value
                                // returned by the server.
                                GlideUtil.setGlide(getApplicationContext(), photo, confirmPhoto);
                                confirmPhoto.setVisibility(View.VISIBLE);

                                GlideUtil.setGlide(getApplicationContext(), idCardFront, cardFront);

                                GlideUtil.setGlide(getApplicationContext(), idCardBack, cardBack);
                                setPreviewClick();

                                // The text and photo inputs are disabled. The card views stay
                                // clickable, and setPreviewClick turns their taps into previews.
                                submit.setText("待审核");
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
                                break;
                            }
                            case "2": {/*认证成功*/
                                PianoCompanyInfo obj = GsonUtils.toObject(jsonObj.toString(), PianoCompanyInfo.class);
                                String id = obj.getData().getJxid();
                                String name = obj.getData().getJx_fzr();
                                String phone = obj.getData().getJx_phone();
                                photo = obj.getData().getJx_zhizhao();
                                idCardFront = obj.getData().getJx_cardimg1();
                                idCardBack = obj.getData().getJx_cardimg2();

                                JxsId.setText(id);
                                confirmName.setText(name);
                                confirmPhone.setText(phone);

                                GlideUtil.setGlide(getApplicationContext(), photo, confirmPhoto);
                                confirmPhoto.setVisibility(View.VISIBLE);

                                GlideUtil.setGlide(getApplicationContext(), idCardFront, cardFront);

                                GlideUtil.setGlide(getApplicationContext(), idCardBack, cardBack);
                                setPreviewClick();

                                submit.setText("已认证");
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
                                break;
                            }
                            case "3": {/*审核拒绝*/
                                PianoCompanyInfo obj = GsonUtils.toObject(jsonObj.toString(), PianoCompanyInfo.class);
                                String id = obj.getData().getJxid();
                                String name = obj.getData().getJx_fzr();
                                String phone = obj.getData().getJx_phone();
                                photo = obj.getData().getJx_zhizhao();
                                idCardFront = obj.getData().getJx_cardimg1();
                                idCardBack = obj.getData().getJx_cardimg2();

                                JxsId.setText(id);
                                confirmName.setText(name);
                                confirmPhone.setText(phone);

                                GlideUtil.setGlide(getApplicationContext(), photo, confirmPhoto);
                                confirmPhoto.setVisibility(View.VISIBLE);

                                GlideUtil.setGlide(getApplicationContext(), idCardFront, cardFront);

                                GlideUtil.setGlide(getApplicationContext(), idCardBack, cardBack);

                                // State 3 does not call setPreviewClick and disables nothing, so
                                // every image target still opens the chooser and the user can
                                // resubmit.
                                submit.setText("重新提交");
                                showInfo.setVisibility(View.VISIBLE);
                                showInfo.setText("您的认证信息被驳回，审核失败，请认真填写后再提交");
                                break;
                            }
                        }

                    } else if (jsonObj != null && jsonObj.getString("status").equals("false")) {
                        // A "false" status only closes any open dialog; the form stays empty and
                        // editable.
                        ShowUtil.closeProgressDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * @Description 点击已上传图片时查看大图
             */
            private void setPreviewClick() {
                // A view holds one OnClickListener, so these calls replace any listener set
                // earlier through setOnClickListener. An empty file name makes the tap do nothing.
                confirmPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(photo))
                            return;
                        Intent intent = new Intent(PianoCompanyLiveConfirmActivity.this, ImageViewPageActivity.class);
                        // Arrays.asList returns a serializable list, so one image is passed as a
                        // single-element list and shown at position 0.
                        intent.putExtra("images", (Serializable) Arrays.asList(photo));
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                });
                cardFront.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(idCardFront))
                            return;
                        Intent intent = new Intent(PianoCompanyLiveConfirmActivity.this, ImageViewPageActivity.class);
                        intent.putExtra("images", (Serializable) Arrays.asList(idCardFront));
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                });
                cardBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(idCardBack))
                            return;
                        Intent intent = new Intent(PianoCompanyLiveConfirmActivity.this, ImageViewPageActivity.class);
                        intent.putExtra("images", (Serializable) Arrays.asList(idCardBack));
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On a network failure the form is still shown, empty and editable, so the user
                // can fill it in from scratch.
                mainLayout.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * @Description 申请代理信息
     */
    private void applyQinhanConfirm() {
        AjaxParams params = new AjaxParams();
        // All seven values are sent as they were validated; the three image fields carry server
        // file names from the uploads or the loaded record.
        params.put("jxid", jxsId);
        params.put("userid", userid);
        params.put("phone", phone);
        params.put("truename", RealName);
        params.put("zhizhao", photo);
        params.put("card1", idCardFront);
        params.put("card2", idCardBack);
        HttpUtil.daili_renzhen(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isOk, String responseString, JSONObject jsonObj) {
                try {
                    // On "true" the screen closes and the server's msg is toasted. On "false" the
                    // server's error text is toasted and the form stays open for another try.
                    if (jsonObj != null && jsonObj.getString("status").equals("true")) {
                        finish();
                        Toast(jsonObj.getString("msg"));
                    } else if (jsonObj != null && jsonObj.getString("status").equals("false")) {
                        Toast(jsonObj.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
