/*
 * Runs the last step of sign-up: it collects a nickname, an optional square avatar, a sex choice
 * and, for role 3, an organization name, then posts one multipart register request and, once that
 * succeeds, logs in with the same phone and password. The phone, password and role come from the
 * fragment arguments, and the device id is read once READ_PHONE_STATE is granted. That id is later
 * sent as the login's "shebei" field and used as the push alias. The avatar goes through a single
 * cache file, img.jpg, behind photoUri: gallery or camera, then the system crop writes back into
 * that same uri, and the file is uploaded if it has bytes. After login the results are stored in
 * preferences, the IM account is registered and logged in, the alias is set through mHandler (with
 * a 60 s retry on timeout), and MainActivity replaces the registration screen.
 */
package com.altavik.login;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.main.MainActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.ImageUtil;
import com.altavik.utils.JFileKit;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.MD5Utils;
import com.altavik.utils.MedicalInterface;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.http.AjaxParams;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PersonInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PersonInfoFragment extends BaseOldFragment {
    /**
     * Argument keys that newInstance writes; the phone, password and role are read from other keys
     * in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Request code for the crop result, kept apart from the gallery (0) and camera (1) codes so
     * onActivityResult can tell all three results apart.
     */
    private final static int PIC_CROP = 2;
    Unbinder unbinder;
    View viewLayout;
    @BindView(R.id.register_input_nickname)
    EditText registerInputNickname;
    @BindView(R.id.upload_head)
    CircleImageView uploadHead;
    @BindView(R.id.sex_man)
    TextView sexMan;
    @BindView(R.id.sex_women)
    TextView sexWomen;
    @BindView(R.id.school_id_et)
    EditText schoolIdEt;
    @BindView(R.id.school_name_et)
    EditText schoolNameEt;
    @BindView(R.id.finish_register)
    TextView finishRegister;
    private String mParam1;
    private String mParam2;
    private final int PIC_FROM_CAMERA = 1;
    private final int PIC_FROM＿LOCALPHOTO = 0;
    /**
     * sexType starts at "1", which matches the male option, so a user who never taps a sex option
     * registers with "1".
     */
    String phone, password, nickName, sexType = "1", headString;//sex为1时为男，sex为2时为女
    /**
     * Set each time the avatar permission is granted; the camera writes here and the crop also
     * writes here, so the cropped image overwrites the captured one in place.
     */
    private Uri photoUri;
    /**
     * Filled from the "role" argument; only role 3 asks for an organization name, and the value is
     * sent as text in the register form.
     */
    int role = 0;
    /**
     * The cache file img.jpg. It stays null until the avatar permissions are granted, and its
     * length decides whether the register form carries a "file" part.
     */
    File picFile;


    public PersonInfoFragment() {
        // Required empty public constructor
    }
    /**
     * Device identifier, filled by getShebeiNum and reused by login() both as a request field and
     * as the push alias.
     */
    String shebei;
    /**
     * Runs only from the READ_PHONE_STATE grant callback; when the telephony id comes back null,
     * it falls back to the secure ANDROID_ID setting.
     */
    private void getShebeiNum() {
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        shebei = tm.getDeviceId();
        if (shebei == null) {
            shebei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
    /**
     * Puts only param1 and param2 into the arguments, so a caller must also set "phone",
     * "password" and "role" in the bundle for onCreate and onCreateView to find them.
     */
    public static PersonInfoFragment newInstance(String param1, String param2) {
        PersonInfoFragment fragment = new PersonInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the registration credentials before any view exists, then asks for the phone-state
     * permission; the device id is filled only if the user grants it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            phone = getArguments().getString("phone");
            password = getArguments().getString("password");
            role = getArguments().getInt("role");
        }
        // Request code 1 is passed to XPermission; a grant fills shebei, a denial shows the
        // library's tips dialog.
        XPermission.requestPermissions(getActivity(), 1, new String[]{Manifest.permission.READ_PHONE_STATE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                getShebeiNum();
            }
            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getActivity());
            }
        });
    }

    /**
     * Tells the host it is on step 2, which needs the host to be a RegisterActivity, then adapts
     * the form to the role: roles 1 and 2 keep the layout as it is, role 3 swaps the id field for
     * a required organization-name field, and any other role closes the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((RegisterActivity)getActivity()).setFragmentPosition(2);
        // Inflate the layout for this fragment
        viewLayout = inflater.inflate(R.layout.fragment_person_info, container, false);
        unbinder = ButterKnife.bind(this, viewLayout);
        switch (getArguments().getInt("role")) {
            case 1:
            case 2:
                break;
            case 3:
                schoolNameEt.setHint("请输入机构名称(必填)");
                schoolNameEt.setVisibility(View.VISIBLE);
                schoolIdEt.setVisibility(View.GONE);
                break;
            default:
                XToast.warning("身份错误");
                getActivity().finish();
                break;
        }
        return viewLayout;
    }

    /**
     * Deletes the same cache path that the avatar flow builds (cache dir + "/img.jpg"). After
     * that, picFile still points at a missing file, whose length of 0 keeps a later submit from
     * attaching it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        File file = new File(JFileKit.getDiskCacheDir(getContext()) + "/img.jpg");
        if (file.exists()) {
            file.delete();
        }
    }

    //Android系统提供的裁切功能Intent：‘com.android.camera.action.CROP’
    public Intent getCropImageIntent(Uri uri) {
        // Uses the system crop action on the source uri; the crop settings, including where to
        // write the result, are added by setIntentParams.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Set crop properties
        setIntentParams(intent);
        return intent;
    }

    /**
     * 设置裁剪参数
     *
     * @param intent
     */
    private void setIntentParams(Intent intent) {
        // Lets the crop app read the source uri and write to photoUri, which matters when photoUri
        // is a FileProvider content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");//才能出现可裁剪的边框.
        // A 1:1 aspect with a 600x600 output gives a square avatar for the circular view.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        // With return-data false the crop result is written to EXTRA_OUTPUT and not returned in
        // the result intent, which is why the PIC_CROP branch reads photoUri and ignores data.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The grant flags reach the output uri only through the clip data.
        intent.setClipData(ClipData.newRawUri("", photoUri));
        // Asks for the output to be written as JPEG, matching the img.jpg name that is uploaded.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chains the steps: a gallery pick or a camera shot starts a crop, and the crop result is
        // shown. Each branch checks only that it has a uri to work with.
        switch (requestCode) {
            case PIC_FROM＿LOCALPHOTO:
                // The gallery hands back a content uri in data; the crop reads from it and writes
                // to photoUri, so the picked picture ends up in img.jpg.
                if (data != null && data.getData() != null) {
                    startActivityForResult(getCropImageIntent(data.getData()), PIC_CROP);
                }
                break;
            case PIC_FROM_CAMERA://拍照的时候
                if (photoUri != null) {
                    startActivityForResult(getCropImageIntent(photoUri), PIC_CROP);
                }
                break;
            case PIC_CROP://裁剪后的结果
                if (photoUri != null) {
                    // Decodes the cropped file and turns it 90 degrees before showing it; a null
                    // bitmap (unreadable or undecodable) leaves the current avatar in place.
                    Bitmap bitmap = decodeUriAsBitmap(photoUri);
                    if (bitmap != null) {
                        uploadHead.setImageBitmap(bitmap);
                    }
                }
                break;
        }
    }

    /**
     * One handler for the four bound views, told apart by view id.
     */
    @OnClick({R.id.upload_head, R.id.sex_man, R.id.sex_women, R.id.finish_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upload_head:
                // Camera and external-storage write must both be granted before the target file
                // and uri are prepared and the source chooser is shown.
                XPermission.requestPermissions(getActivity(), 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Creates the cache directory when absent so that createNewFile below has
                        // a parent.
                        File file2 = new File(JFileKit.getDiskCacheDir(getContext()));
                        if (!file2.exists()) {
                            file2.mkdirs();// 创建文件夹
                        }
                        // The fixed name means each avatar attempt reuses and overwrites the same
                        // file, the one onDestroyView deletes.
                        picFile = new File(file2, "img.jpg");
                        if (!picFile.exists()) {
                            try {
                                picFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // From Android 7 another app (camera, crop) may only be handed a content uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // FileProvider.getUriForFile throws IllegalArgumentException if no
                            // provider with this authority (package name + ".fileprovider") covers
                            // the cache path.
                            photoUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", picFile);
                        } else {
                            photoUri = Uri.fromFile(picFile);
                        }
                        // The inflated layout and a listener go to ShowUtil.showPhotosMethod; the
                        // listener's two callbacks start the gallery pick or the camera capture.
                        View viewWindow = LayoutInflater.from(getContext()).inflate(R.layout.register, null);
                        ShowUtil.showPhotosMethod(getActivity(), viewWindow, true, new MedicalInterface.OnPhotoMethodListener() {
                            public void onFromPhoto() {
                                // ACTION_PICK over external images returns the chosen picture's
                                // uri in the result data.
                                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                                intentFromGallery.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intentFromGallery, PIC_FROM＿LOCALPHOTO);
                            }

                            @Override
                            public void onTakePhoto() {
                                // With EXTRA_OUTPUT set, the camera writes the full image into
                                // photoUri instead of returning a thumbnail, so the camera result
                                // branch only needs photoUri.
                                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                startActivityForResult(intentFromCapture, PIC_FROM_CAMERA);
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getActivity());
                    }
                });
                break;
            case R.id.sex_man:
                // Selecting male: the male label gets the highlight color and the selected icon,
                // and the female label goes back to the grey color and the unselected icon.
                sexMan.setTextColor(Color.parseColor("#48CFAE"));
                sexWomen.setTextColor(Color.parseColor("#757575"));
                Drawable drawable = getResources().getDrawable(R.drawable.zcwc_xz_icon);
                // setCompoundDrawables draws a drawable with the bounds it already has, so each
                // icon is first given its intrinsic minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sexMan.setCompoundDrawables(drawable, null, null, null);
                Drawable drawable3 = getResources().getDrawable(R.drawable.zcwc_wxz_icon);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                sexWomen.setCompoundDrawables(drawable3, null, null, null);
                sexType = "1";
                break;
            case R.id.sex_women:
                // The mirror of the male branch: female is highlighted and male is reset, and
                // sexType becomes "2".
                sexMan.setTextColor(Color.parseColor("#757575"));
                sexWomen.setTextColor(Color.parseColor("#48CFAE"));
                Drawable drawable2 = getResources().getDrawable(R.drawable.zcwc_wxz_icon);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                sexMan.setCompoundDrawables(drawable2, null, null, null);
                Drawable drawable4 = getResources().getDrawable(R.drawable.zcwc_xz_icon);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                sexWomen.setCompoundDrawables(drawable4, null, null, null);
                sexType = "2";
                break;
            case R.id.finish_register:
                // The nickname is required for every role; an empty one shows a toast and stops
                // before any request.
                if (TextUtils.isEmpty(registerInputNickname.getText().toString())) {
                    ShowUtil.showToast(getContext(), "请输入真实姓名");
                    return;
                }
                // Only role 3 needs the organization name; roles 1 and 2, and any other value,
                // skip this check.
                switch (role) {
                    case 1:
                    case 2:
                        break;
                    case 3:
                        if (TextUtils.isEmpty(schoolNameEt.getText().toString())){
                            ShowUtil.showToast(getContext(), "请输入机构名称");
                            return;
                        }
                        break;
                }
                // Both branches rebuild the list; the only difference is the "file" part. jxid and
                // jxname are always sent, even when their field is hidden and empty.
                List<MultipartBody.Part> reuqest = new ArrayList<>();
                //如果照片不为空
                if (picFile != null && picFile.length() > 0) {
                    RequestBody requestImage = RequestBody.create(MediaType.parse("multipart/form-data"), picFile);
                    reuqest = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("phone", phone)
                            .addFormDataPart("password", MD5Utils.md5Password(password))
                            .addFormDataPart("file", picFile.getName(), requestImage)
                            .addFormDataPart("nickname", registerInputNickname.getText().toString())
                            .addFormDataPart("role", role + "")
                            .addFormDataPart("sex", sexType)
                            .addFormDataPart("jxid", schoolIdEt.getText().toString())
                            .addFormDataPart("jxname", schoolNameEt.getText().toString())
                            .addFormDataPart("version", "2")
                            .build().parts();
                } else {
                    reuqest = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("phone", phone)
                            .addFormDataPart("password", MD5Utils.md5Password(password))
                            .addFormDataPart("nickname", registerInputNickname.getText().toString())
                            .addFormDataPart("role", role + "")
                            .addFormDataPart("sex", sexType)
                            .addFormDataPart("jxid", schoolIdEt.getText().toString())
                            .addFormDataPart("jxname", schoolNameEt.getText().toString())
                            .addFormDataPart("version", "2")
                            .build().parts();
                    // Logs every sent field except the password, and only in the no-photo branch.
                    LogUtils.eTag("HLP","phone："+phone+
                            "nickname："+registerInputNickname.getText().toString()+"role："+role+
                            "sex："+sexType+"jxid："+schoolIdEt.getText().toString()+"jxname："+
                            schoolNameEt.getText().toString()+"version："+2);
                }

                // The network call runs on the io scheduler and the observer callbacks run on the
                // main thread, where toasts and navigation are allowed.
                HttpUtil.getInstance().newInstence().register("Register", "register", reuqest)
                        .subscribeOn(Schedulers.io())//方法来切换线程，指定数据源基于io线程
                        .observeOn(AndroidSchedulers.mainThread())//在主线程接收结果
                        .subscribe(new Observer<Response>() {
                            // Set in onNext and read in onComplete. Under the RxJava contract
                            // onComplete never follows onError, so a failed call never reaches
                            // login().
                            boolean registered;

                            @Override
                            public void onSubscribe(Disposable d) {
                            }


                            public void onNext(Response response) {
                                registered = response.status;
                                // The phone and the cleared "pswd" preference are saved whatever
                                // the status; any server data is shown as a warning toast, success
                                // or not.
                                SPStaticUtils.put("mine_key_user_phone", phone);
                                preferenceUtil.savePreference("pswd", "");
                                if (response.data != null) {
                                    XToast.warning((String) response.data);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                                // Login starts only if the last response reported success.
                                if (!registered) {
                                    return;
                                }
                                ShowUtil.showToast(getContext(), "注册成功");
                                login();
                            }
                    });
                break;
        }
    }

    /**
     * Logs in with the credentials just registered and the device id as "shebei"; a progress
     * dialog stays up until a "true" or "false" status closes it.
     */
    private void login() {
        AjaxParams params = new AjaxParams();
        ShowUtil.showProgressDialog(getActivity(), "正在登录");
        params.put("phone", phone);
        params.put("password", MD5Utils.md5Password(password));
        params.put("shebei",shebei) ;
        params.put("leixin", "1");
        HttpUtil.login(params, new JsonCallBack() {
            public void onFailure(Throwable t, int errorCode, String strMsg) {
                super.onFailure(t, errorCode, strMsg);
            }

            @Override
            public void onSuccess(boolean status, String error, JSONObject response) {
                try {
                    // Network availability is checked only after the response has arrived; if it
                    // is unavailable, nothing from the response is used.
                    if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
                        ShowUtil.showToast(getContext(), "当前网络不可用,请检查网络!");
                        return;
                    }
                    // status is compared as the string "true"; the "false" branch closes the
                    // dialog and shows the server's error text.
                    if (response != null && response.getString("status").equals("true")) {
                        String token = response.getString("token");
                        JSONObject data = response.getJSONObject("data");
                        String userid = data.getString("userid");
                        String username = data.getString("username");
                        String nick = data.getString("nick");
                        String play_accom = data.getString("headerimg");
                        final String juese = data.getString("juese");
                        String sign=data.optString("sign");
                        String level = data.optString("level");
                        // The IM login is started inside the register callback without checking
                        // its status, so an account that already exists still gets logged in; only
                        // a nonzero login result shows a toast.
                        JMessageClient.register(userid, "YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
                            @Override
                            public void gotResult(final int status, String desc) {

                                JMessageClient.login(userid, "YOUR_JMESSAGE_PASSWORD",new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                        if(i!=0){
                                            ToastUtils.showShort("连接服务器失败");
                                        }
                                    }
                                } );
                            }
                        });
                        // Profile values from the response are kept under both preference stores;
                        // "mine_key_user_phone", written earlier with the typed phone, is
                        // overwritten here with the server's username.
                        preferenceUtil.savePreference("juese",juese);
                        preferenceUtil.savePreference("sign",sign);
                        preferenceUtil.savePreference("account",phone);
                        preferenceUtil.savePreference("level",level);
                        SPStaticUtils.put("mine_uid", userid);
                        SPStaticUtils.put("mine_key_token", token);
                        SPStaticUtils.put("mine_key_avatar", play_accom);
                        SPStaticUtils.put("mine_key_nick_name", nick);
                        SPStaticUtils.put("mine_key_user_phone",username );
                        // The device id becomes the push alias and is handed to mHandler, which
                        // calls JPush from the handler.
                        String alias = shebei;
                        Log.i("alias",alias);
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
                        ShowUtil.closeProgressDialog();
                        ShowUtil.showToast(getActivity(), "登录成功");
                        // Reports the signed-in user id to analytics before leaving for the main
                        // screen.
                        MobclickAgent.onProfileSignIn(userid);
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        startActivity(intent);
                        // Finishing the host activity removes the registration screens from the
                        // back stack.
                        getActivity().finish();
                    } else if (response != null && response.getString("status").equals("false")) {
                        ShowUtil.closeProgressDialog();
                        if (response.getString("error") != null) {
                            XToast.error(response.getString("error"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 读取Uri的图片，并旋转90度
     *
     * @param uri
     * @return
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        // Returns null when the uri cannot be opened or the stream does not decode, and otherwise
        // returns the bitmap turned by 90 degrees through ImageUtil.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (null != bitmap) {
            bitmap = ImageUtil.rotateBitmap(90, bitmap);
        }
        return bitmap;
    }
    /**
     * 极光推送
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    private static final String TAG = "JPush";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so push
     * calls and their delayed retries run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Alias only: the tag set is null, so this call passes no tags.
                    JPushInterface.setAliasAndTags(getContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    // Tags only: the alias is null, and obj must hold a Set<String>.
                    JPushInterface.setAliasAndTags(getContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Result of the alias call. Code 0 is logged as success. Code 6002 is the timeout case named
     * in the log text: the same alias is queued again after 1000*60 = 60000 ms if the network is
     * up, and dropped with a log line otherwise. Any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (NetworkUtils.isConnected()) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };


    /**
     * Result of the tag call. Code 0 logs success, code 6002 is the timeout case with a delayed
     * re-send when connected, and other codes are logged as errors.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (NetworkUtils.isConnected()) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    /**
     * A callback contract a host can implement to receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
