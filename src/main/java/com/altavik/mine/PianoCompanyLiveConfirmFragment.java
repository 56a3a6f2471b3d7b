/*
 * A form fragment with an ID field, name, phone and three image slots: one zhizhao photo and the
 * front and back of a card. Tapping a slot sets isZhiZhao and isFront, prepares a cache file and
 * its Uri, and offers a gallery crop or the camera. onActivityResult reads those flags to pick the
 * preview ImageView and the upload endpoint. The server's file_name is stored in photoConfirm,
 * photoCardFront or photoCardBack and passed to presenter.update. The presenter arrives through
 * setPresenter and must be set before onCreateView, which calls subscribe; setInfo refills the
 * form from a PianoCompanyInfo.
 */
package com.altavik.mine;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.PianoCompanyInfo;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.R;
import com.altavik.forum.ImageViewPageActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.ImageUtil;
import com.altavik.utils.JFileKit;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.MedicalInterface;
import com.altavik.utils.ShowUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class PianoCompanyLiveConfirmFragment extends Fragment implements PianoCompanyLiveConfirmContract.View {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @ViewInject(R.id.show_info)
    TextView errorInfo;
    @ViewInject(R.id.head_middle_text)
    TextView title;
    @ViewInject(R.id.textView7)
    TextView nameTips;
    @ViewInject(R.id.textView8)
    TextView phoneTips;
    @ViewInject(R.id.photo_tips)
    TextView photoTipsText;
    @ViewInject(R.id.jing_xiao_shang_id)
    EditText jingXiaoShangIdET;
    @ViewInject(R.id.confirm_name)
    EditText confirmNameET;
    @ViewInject(R.id.confirm_phone)
    EditText conFirmPhoneET;
    @ViewInject(R.id.confirm_submit)
    TextView submit;
    @ViewInject(R.id.jing_xiao_shang_id)
    EditText PianoCompanyIDeT;
    @ViewInject(R.id.card_front)
    ImageView CardFrontIV;
    @ViewInject(R.id.card_back)
    ImageView cardBackIV;
    @ViewInject(R.id.confirm_photo_add)
    ImageView addConfirmIV;
    @ViewInject(R.id.confirm_photo)
    ImageView confirmPhotoImg;
    /**
     * Server file names of the three images, empty until an upload succeeds or setInfo fills them;
     * getZhiZhao, getCard1 and getCard2 return them for the presenter.
     */
    private String photoConfirm = "";
    private String photoCardBack = "";
    private String photoCardFront = "";
    /**
     * Which slot the current pick is for; OnClick sets these before uploadPhoto, and
     * onActivityResult and its upload callbacks read them later.
     */
    boolean isZhiZhao = true;
    boolean isFront = true;
    boolean comfirmType = true;
    private static final int CARDFRONT = 1;
    private static final int CARDBACK = 2;
    private static final int CONFIRMPHOTOADD = 3;
    private String mParam1;
    private String mParam2;
    private View view;
    @ViewInject(R.id.upload_photo_main)
    View parents;
    String phone;
    String photo;

    @ViewInject(R.id.null_view)
    View fullNullView;
    String jxsId;
    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;
    /**
     * The file that gets uploaded. uploadPhoto sets it to upload.jpeg, a camera result switches it
     * to img.jpg, and a picked Uri with no cursor switches it to a resolved path.
     */
    File picFile;

    private final int PIC_FROM_CAMERA = 1;

    /**
     * The single request code used for both the gallery crop and the camera, so onActivityResult
     * tells them apart only by isTakePhoto.
     */
    private final int PIC_FROM＿LOCALPHOTO = 0;
    String idCardFront;
    String idCardBack;
    String RealName;

    public static final String Tag = "PianoCompanyLiveConfirmFragment";
    Context context;

    /**
     * Arguments travel in the fragment's Bundle, so they are restored with the fragment; onCreate
     * unpacks them.
     */
    public static PianoCompanyLiveConfirmFragment newInstance(String param1, String param2) {
        PianoCompanyLiveConfirmFragment fragment = new PianoCompanyLiveConfirmFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Kept for toasts, the progress dialog and starting the image viewer.
        context = this.getActivity();
    }

    /**
     * Bound by ViewUtils.inject in onCreateView. The confirm_photo_add tap sets only isZhiZhao, so
     * isFront keeps its last value, which the zhizhao branch does not read. The keyboard is hidden
     * before the picker dialog is shown.
     */
    @OnClick({R.id.card_back,R.id.confirm_photo_add, R.id.confirm_submit, R.id.back,R.id.card_front})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.card_back:
                ShowUtil.hideSoftInput(getActivity(), cardBackIV.getWindowToken());
                isZhiZhao = false; 
                isFront = false;
                uploadPhoto();
                break;
            case R.id.card_front:
                ShowUtil.hideSoftInput(getActivity(), CardFrontIV.getWindowToken());
                isZhiZhao = false;
                isFront = true;
                uploadPhoto();
                break;
            case R.id.confirm_photo_add:
                isZhiZhao = true;
                ShowUtil.hideSoftInput(getActivity(), addConfirmIV.getWindowToken());
                uploadPhoto();
                break;
            case R.id.back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            // Only when checkCommit passes: show the progress dialog, then push all three current
            // image names, empty or not, to the presenter.
            case R.id.confirm_submit:
                if (presenter.checkCommit()) {
                    ShowUtil.showProgressDialog(context, "正在发布");
                    presenter.update(getZhiZhao(), "zhizhao");
                    presenter.update(getCard1(), "card1");
                    presenter.update(getCard2(), "card2");

                }
                break;
            default:
        }
    }


    /**
     * True only from onTakePhoto until the next OK result; it tells onActivityResult to read the
     * camera output img.jpg rather than photoUri.
     */
    boolean isTakePhoto = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Activity activity = getActivity();
        // Only OK results with request code 0 are handled; cancelled results leave picFile and the
        // flags as they were.
        if (resultCode == activity.RESULT_OK && requestCode == PIC_FROM＿LOCALPHOTO) {
            if (isZhiZhao) {
                AjaxParams params = new AjaxParams();
                Bitmap selphotobm = null;
                // Camera path: the camera wrote to img.jpg through imageUris, so picFile is
                // pointed at that same file and the preview is decoded from imageUris.
                if (isTakePhoto) {
                    String filenametmp = JFileKit.getDiskCacheDir(getActivity())
                            + "/img.jpg";
                    picFile = new File(filenametmp);
                    isTakePhoto = false;
                    if (imageUris != null) {
                        selphotobm = decodeUriAsBitmap(imageUris);
                        confirmPhotoImg.setImageBitmap(selphotobm);
                        confirmPhotoImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Gallery path: the crop was told to write to photoUri, which is upload.jpeg,
                    // so the preview is decoded from it and picFile stays upload.jpeg.
                    if (photoUri != null) {
                        selphotobm = decodeUriAsBitmap(photoUri);
                        confirmPhotoImg.setImageBitmap(selphotobm);
                        confirmPhotoImg.setVisibility(View.VISIBLE);
                    }
                }
                // If the picker returned a Uri that the ContentResolver cannot query (null
                // cursor), ImageUtil.getPath resolves a file path and that file is uploaded
                // instead.
                if (data != null) {
                    if (data.getData() != null) {

                        Uri imageUri = data.getData();
                        Cursor cursor = getActivity()
                                .getContentResolver()
                                .query(imageUri, null, null, null, null);
                        if (cursor == null) {
                            String filePath = ImageUtil.getPath(getActivity(),
                                    imageUri);
                            picFile = new File(filePath);
                        }
                    }
                }
                // AjaxParams.put throws FileNotFoundException for a missing file; it is only
                // printed, and the upload call below still runs.
                try {
                    params.put("file", picFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // On status "true" a non-empty file_name becomes photoConfirm and is pushed with
                // the key zhizhao; an empty one changes nothing. On "false" a failure toast is
                // shown. A missing key throws JSONException, which the catch swallows. The
                // progress dialog is closed first in every case.
                HttpUtil.uploadZhiZhao(params, new JsonCallBack() {
                    @Override
                    public void onSuccess(boolean isSucceed, String info,
                                          JSONObject jo) {
                        ShowUtil.closeProgressDialog();
                        try {
                            if (jo != null
                                    && jo.getString("status").equals("true")) {
                                photo = jo.getString("file_name");
                                if (photo != null && photo.length() > 0) {
                                    photoConfirm = photo;
                                    presenter.update(getZhiZhao(),"zhizhao");
                                    confirmPhotoImg.setVisibility(View.VISIBLE);
                                    ShowUtil.showToast(context,
                                            "上传图片成功");
                                }
                            } else if (jo != null
                                    && jo.getString("status").equals("false")) {
                                ShowUtil.showToast(context,
                                        "上传图片失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Card branch: the same file selection as above, but the preview goes to
                // CardFrontIV or cardBackIV by isFront and is sent to uploadIdCard.
                AjaxParams params = new AjaxParams();
                Bitmap selphotobm = null;
                if (isTakePhoto) {
                    String filenametmp = JFileKit.getDiskCacheDir(getActivity())
                            + "/img.jpg";
                    picFile = new File(filenametmp);
                    isTakePhoto = false;
                    if (imageUris != null) {
                        selphotobm = decodeUriAsBitmap(imageUris);
                        if (isFront) {
                            CardFrontIV.setImageBitmap(selphotobm);
                        } else {
                            cardBackIV.setImageBitmap(selphotobm);
                        }
                    }
                } else {
                    if (photoUri != null) {
                        selphotobm = decodeUriAsBitmap(photoUri);
                        if (isFront) {
                            CardFrontIV.setImageBitmap(selphotobm);
                        } else {
                            cardBackIV.setImageBitmap(selphotobm);
                        }
                    }
                }
                if (data != null) {
                    if (data.getData() != null) {
                        Uri imageUri = data.getData();
                        Cursor cursor = getActivity()
                                .getContentResolver()
                                .query(imageUri, null, null, null, null);
                        if (cursor == null) {
                            String filePath = ImageUtil.getPath(getActivity(),
                                    imageUri);
                            picFile = new File(filePath);
                        }
                    }
                }
                try {
                    params.put("file", picFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // isFront is read when the response arrives, not when the pick was made. Front:
                // file_name goes to idCardFront and photoCardFront with key card1, plus a success
                // toast. Back: it goes to idCardBack and photoCardBack with key card2.
                HttpUtil.uploadIdCard(params,
                        new JsonCallBack() {

                            @Override
                            public void onSuccess(boolean isSucceed,
                                                  String info, JSONObject jo) {
                                try {
                                    if (jo != null
                                            && jo.getString("status").equals(
                                            "true")) {
                                        if (isFront) {
                                            idCardFront = jo
                                                    .getString("file_name");
                                            ShowUtil.showToast(getActivity(),
                                                    "图片上传成功");
                                            photoCardFront=idCardFront;
                                            presenter.update(getCard1(),"card1");
                                        } else {
                                            idCardBack = jo
                                                    .getString("file_name");
                                            photoCardBack=idCardBack;
                                            presenter.update(getCard2(),"card2");
                                        }
                                    } else if (jo != null
                                            && jo.getString("status").equals(
                                            "false")) {
                                        ShowUtil.showToast(getActivity(),
                                                "图片上传失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Uri of upload.jpeg: a FileProvider content Uri on Android 7 and later, a file Uri before; it
     * is the crop's output target.
     */
    private Uri photoUri;

    /**
     * Uri of img.jpg in the disk cache, the file the camera writes to.
     */
    Uri imageUris;

    /**
     * Opens PhotoPicker for one image with camera, GIF and preview enabled. The result comes back
     * to this fragment's onActivityResult under the given request code.
     */
    @Override
    public void toPickPhone(int requestCode) {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start(getActivity(), PianoCompanyLiveConfirmFragment.this, requestCode);
    }




    /**
     * Prepares the target file and Uri, then shows the pick-or-shoot dialog. The upload itself
     * happens later, in onActivityResult.
     */
    private void uploadPhoto() {

        // The cache directory is created if missing, and upload.jpeg is created empty, so
        // FileProvider and the crop have an existing file to target.
        File sanitaryLicense = new File(JFileKit.getDiskCacheDir(getActivity()));
        if (!sanitaryLicense.exists()) {
            sanitaryLicense.mkdirs();
        }
        picFile = new File(sanitaryLicense, "upload.jpeg");
        if (!picFile.exists()) {
            try {
                picFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // From Android 7 another app (camera, crop) may only be handed a content uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", picFile);
        } else {
            photoUri = Uri.fromFile(picFile);
        }
        ShowUtil.showPhotosMethod(getActivity(), parents, true,
                new MedicalInterface.OnPhotoMethodListener() {

                    @Override
                    public void onFromPhoto() {
                        isTakePhoto = false;
                        startActivityForResult(
                                getCropImageIntent(),
                                PIC_FROM＿LOCALPHOTO);

                    }

                    @Override
                    public void onTakePhoto() {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUris = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(JFileKit.getDiskCacheDir(getActivity()) + "/img.jpg"));
                        } else {
                            imageUris = Uri
                                    .fromFile(new File(JFileKit.getDiskCacheDir(getActivity())
                                            + "/img.jpg"));
                        }
                        // Putting EXTRA_OUTPUT again replaces the photoUri value set above, so the
                        // camera writes to img.jpg and not to upload.jpeg.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUris);
                        // Set before launching, so the result handler takes the camera branch.
                        isTakePhoto = true;
                        startActivityForResult(intent,
                                PIC_FROM＿LOCALPHOTO);
                    }
                });
    }

    /**
     * Opens the Uri through the ContentResolver. It returns null if the Uri cannot be opened, and
     * BitmapFactory also yields null for data it cannot decode; callers set the result on the
     * ImageView either way.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {

            Activity a = getActivity();
            ContentResolver cr = a.getContentResolver();
            bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * An ACTION_PICK over external images, with crop extras and photoUri as output, so a picker
     * that honours them leaves the cropped image in upload.jpeg.
     */
    public Intent getCropImageIntent() {

        Intent intent = new Intent(
                Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        setIntentParams(intent);
        return intent;
    }

    /**
     * Asks for a square crop scaled to 600 by 600 JPEG. With return-data false the image is
     * written to photoUri instead of being returned inside the result Intent.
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
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
    }

    /**
     * ViewUtils.inject must run before any injected field is touched. The main layout stays
     * invisible until setInfo or setMainLayoutVisible shows it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.teacher_comfirm, container, false);
        ViewUtils.inject(this, view);
        mainLayout.setVisibility(View.INVISIBLE);
        photoTipsText.setText("营业执照");
        nameTips.setText("负责人姓名：");
        // presenter must already be set through setPresenter, otherwise this throws
        // NullPointerException.
        presenter.subscribe();
        return view;
    }

    private PianoCompanyLiveConfirmContract.Presenter presenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with subscribe in onCreateView, so each created view has one matching
        // unsubscribe.
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(PianoCompanyLiveConfirmContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        title.setText(R.string.confirm_piano_company);
    }

    @Override
    public String getUserId() {
        return SPStaticUtils.getString("mine_uid");
    }

    @Override
    public void setPianoCompanyIDvoild() {
        setNotclick();
    }

    private void setNotclick() {
        jingXiaoShangIdET.setClickable(false);
        jingXiaoShangIdET.setEnabled(false);
        submit.setEnabled(false);
        submit.setClickable(false);
        confirmNameET.setEnabled(false);
        confirmNameET.setClickable(false);
        conFirmPhoneET.setEnabled(false);
        conFirmPhoneET.setClickable(false);
        addConfirmIV.setEnabled(false);
        addConfirmIV.setClickable(false);
    }

    @Override
    public String getJxid() {
        return jingXiaoShangIdET.getText().toString();
    }

    @Override
    public String getPhone() {
        return conFirmPhoneET.getText().toString();
    }

    @Override
    public String getTrueName() {
        return confirmNameET.getText().toString();
    }

    @Override
    public String getZhiZhao() {
        return photoConfirm;
    }

    @Override
    public String getCard1() {
        return photoCardFront;
    }

    @Override
    public String getCard2() {
        return photoCardBack;
    }

    @Override
    public void toast(String showText) {
        Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void back() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setInfo(PianoCompanyInfo info) {
        mainLayout.setVisibility(View.VISIBLE);
        photoConfirm = info.getData().getJx_zhizhao();
        photoCardFront = info.getData().getJx_cardimg1();
        photoCardBack = info.getData().getJx_cardimg2();
        jingXiaoShangIdET.setText(info.getData().getJxid());
        confirmNameET.setText(info.getData().getJx_fzr());
        conFirmPhoneET.setText(info.getData().getJx_phone());
        GlideUtil.setGlide(getActivity(), photoConfirm, confirmPhotoImg);
        confirmPhotoImg.setVisibility(View.VISIBLE);
        // The full-screen viewer listener is attached only for a non-empty name when
        // getJx_zhiboid() is not "2". For example, zhiboid "2" leaves the image shown but without
        // this listener.
        if (!TextUtils.isEmpty(photoConfirm) && (!info.getData().getJx_zhiboid().equals("2"))) {
            confirmPhotoImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            ImageViewPageActivity.class);
                    // Arrays.asList returns a serializable list, so the viewer receives a one-item
                    // list and opens it at position 0.
                    intent.putExtra("images", (Serializable) Arrays
                            .asList(photoConfirm));
                    intent.putExtra("position", 0);
                    context.startActivity(intent);
                }
            });
        }

        // On the card images, setOnClickListener replaces the @OnClick binding, so once it is
        // attached, tapping a card opens the viewer instead of the picker.
        GlideUtil.setGlide(getActivity(), photoCardFront, CardFrontIV);
        // 身份证图片圖片监听
        if (!TextUtils.isEmpty(photoCardFront) && (!info.getData().getJx_zhiboid().equals("2"))) {
            CardFrontIV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            ImageViewPageActivity.class);
                    intent.putExtra("images",
                            (Serializable) Arrays.asList(photoCardFront));
                    intent.putExtra("position", 0);
                    context.startActivity(intent);
                }
            });
        }

        GlideUtil.setGlide(getActivity(), photoCardBack, cardBackIV);
        // 身份证图片圖片监听
        if (!TextUtils.isEmpty(photoCardBack) && (!info.getData().getJx_zhiboid().equals("2"))) {
            cardBackIV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            ImageViewPageActivity.class);
                    intent.putExtra("images",
                            (Serializable) Arrays.asList(photoCardBack));
                    intent.putExtra("position", 0);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void setErrorInfo() {
        // Makes the error text visible with a fixed rejection message; nothing here hides it
        // again.
        errorInfo.setVisibility(View.VISIBLE);
        errorInfo.setText("您的认证信息被驳回，审核失败，请认真填写后再提交");
    }

    @Override
    public void setStatus(String status) {
        // The status text is shown on the submit button itself.
        submit.setText(status);
    }

    @Override
    public void setMainLayoutVisible(int view) {
        // Expects a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
        mainLayout.setVisibility(view);
    }
}
