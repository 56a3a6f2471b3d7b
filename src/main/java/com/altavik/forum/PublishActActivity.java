/*
 * Lets a user compose and submit an activity post with a title, start time, place, text and up to
 * six photos. Photos come from the camera or the gallery, are compressed with Luban into the cache
 * directory and collected in mImageList. The grid adapter shares that same list, so each addition
 * shows as a thumbnail ahead of a trailing add cell. Submitting validates the fields, uploads each
 * photo in its own request, gathers the returned file names and, once every upload has succeeded,
 * sends one publish request that joins the names with commas. A successful publish closes the
 * screen and posts a RefreshAct event.
 */
package com.altavik.forum;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.entity.BaseBean;
import com.entity.UpLoadImageBean;
import com.lorraro.RefreshAct;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.Constant;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ImageUtil;
import com.altavik.utils.JFileKit;
import com.altavik.utils.LogUtil;
import com.altavik.utils.MedicalInterface;
import com.altavik.utils.MyUtils;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.ScreenUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 说明:  发布活动
 */


public class PublishActActivity extends BaseActivity{
    /**
     * Request code for the gallery chooser; onActivityResult switches on it.
     */
    private static final int PIC＿FROM＿LOCALPHOTO = 0;
    /**
     * Serves both as the camera permission request code and as the camera activity request code.
     */
    private static final int PIC_FROM_CAMERA = 1;

    private String mUserId;
    /**
     * Overwritten with each uploaded file name; the publish request builds its img value from
     * mImagePathList instead.
     */
    private String mImagePath;

    private Context context = PublishActActivity.this;

    @ViewInject(R.id.right_text) TextView rightText;
    @ViewInject(R.id.head_middle_text) TextView middleText;
    @ViewInject(R.id.et_title) EditText etTitle;
    @ViewInject(R.id.tv_publish_time) TextView tvPublishTime;
    @ViewInject(R.id.et_location) EditText etLocation;
    @ViewInject(R.id.et_content) EditText etContent;
    @ViewInject(R.id.tv_char_count) TextView tvCharCount;
    @ViewInject(R.id.img_add_video) ImageView ivAddPhoto;

    /**
     * Compressed photos in the order their compression finished; ImgAdapter holds this same list
     * object, so whatever is added or removed here is what the grid draws.
     */
    private ArrayList<File> mImageList = new ArrayList<>();
    /**
     * Server file names returned by uploads; cleared at the start of each submit so a second
     * attempt does not carry names over from the first.
     */
    private ArrayList<String> mImagePathList = new ArrayList<>();
    private int mCurImageCount = 0;
    /**
     * Target file handed to the camera; it is set just before the camera launches and read back in
     * onActivityResult, so it must still name that file when the result arrives.
     */
    private File mCurPhotoFile;

    @ViewInject(R.id.img_gv)
    private GridView imgGV;
    ImgAdapter imgAdapter;
    @ViewInject(R.id.text01) TextView textView01;
    @ViewInject(R.id.img01) ImageView imageView01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_act);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initData() {
        // userid is inherited from BaseActivity and copied once here; it is sent as the poster's
        // id on publish.
        mUserId = userid;
    }

    private void initView() {
        middleText.setText("发布活动");
        rightText.setText("提交");
        imgGV = (GridView) findViewById(R.id.img_gv);
        // The adapter receives mImageList itself, not a copy, which is how compression results and
        // removals reach the grid.
        imgAdapter = new ImgAdapter(context, mImageList);
        imgGV.setAdapter(imgAdapter);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 1000 after every edit, so 37 typed characters
                // read 37/1000.
                tvCharCount.setText(s.length() + "/1000");
            }
        });
    }

    /**
     * xUtils binds this handler to the four ids during ViewUtils.inject. The add-image id has no
     * action, and new photos are added through the grid's last cell instead.
     */
    @OnClick({R.id.back,R.id.right_text,R.id.tv_publish_time,  R.id.img_add_video})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_text:
                //提交
                postActData();
                break;
            case R.id.tv_publish_time:
                pickTime();
                break;
            case R.id.img_add_video:
                break;
        }
    }

    private void pickTime() {
        Date date = new Date(); // 获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The current time is captured once, to the minute, before the picker opens; the check
        // below compares against this snapshot, not the moment the user confirms.
        final String nowTime = sdf.format(date);

        CloseKeyBoard(etTitle);
        ShowUtil.showTimePicker(getWindow().getDecorView(), new ShowUtil.OnDateTimeSelectedListener() {
            @Override
            public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
                // The picked time and the snapshot go through the same minute-precision format, so
                // seconds never decide the outcome and before is strict. With now at 14:30,
                // picking 14:30 is accepted and 14:29 is rejected.
                String str = String.format("%04d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date date1 = sdf.parse(str);
                    Date date2 = sdf.parse(nowTime);
                    //判断选择时间是否在现在时间之前
                    if (date1.before(date2)) {
                        ShowUtil.showToast(PublishActActivity.this , "不能选择过去的时间");
                    } else {
                        tvPublishTime.setText(String.format("%d-%02d-%02d %02d:%02d", year, month, day, hour, minute));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void pickPhoto() { //选择图片
        ShowUtil.showPhotosMethod(this, getWindow().getDecorView(), false,
                new MedicalInterface.OnPhotoMethodListener() {
            @Override
            public void onTakePhoto() {
                // Camera capture needs the CAMERA permission first; the grant or denial reaches
                // the listener below through onRequestPermissionsResult.
                XPermission.requestPermissions(PublishActActivity.this, PIC_FROM_CAMERA, new String[]{Manifest.permission.CAMERA},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // 调用 照相机
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // 为 file 提供一个初始值
                                mCurPhotoFile = new File(JFileKit.getDiskCacheDir(mActivity) + File.separator + System.currentTimeMillis() + ".jpg");
                                // Creates an empty file as the camera's target. A failure here is
                                // only logged, and the camera is still launched.
                                if (!mCurPhotoFile.exists()) {
                                    try {
                                        LogUtil.e("创建文件" + mCurPhotoFile.createNewFile());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // 将 file 转化为 Uri
                                // From Android 7 another app (camera, crop) may only be handed a content uri.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // The authority must match a FileProvider entry configured for
                                    // this app, otherwise getUriForFile throws.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mCurPhotoFile));
                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurPhotoFile));
                                }
                                // The result returns under PIC_FROM_CAMERA, where mCurPhotoFile is
                                // compressed.
                                startActivityForResult(intent, PIC_FROM_CAMERA);
                            }
                            @Override
                            public void onPermissionDenied() {

                                XPermission.showTipsDialog(PublishActActivity.this);
                            }
                        });
            }

            @Override
            public void onFromPhoto() {
                // 调用系统相册
                Intent intent = Intent.createChooser(new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "选择照片");
                // The chosen image comes back in onActivityResult as a content uri in data.
                startActivityForResult(intent, PIC＿FROM＿LOCALPHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回成功
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 返回从 文件中获取
                case PIC＿FROM＿LOCALPHOTO:
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();// 得到uri，后面就是将uri转化成file的过程。
                    // Resolves the uri to a file path through the media store; a null path drops
                    // the pick without any message.
                    String img_path = ImageUtil.getDataColumn(mActivity, uri, null, null);// 获取本地图片的路径
                    // Gifs are rejected by file suffix alone before any compression, so a path
                    // ending in .gif shows a toast and adds nothing.
                    if (img_path != null && img_path.endsWith(".gif")) {
                        ShowUtil.showToast(mActivity, "不能添加gif图片");
                        break;
                    }
                    if (img_path != null) {
                        File temp = new File(img_path);
                        compressImg(temp);
                    }
                    break;
                // 返回从照相机获取
                case PIC_FROM_CAMERA:
                    // The image is read from mCurPhotoFile, where the camera was told to write it,
                    // rather than from data.
                    compressImg(mCurPhotoFile);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Delivers the camera grant or denial to the XPermission listener set in onTakePhoto.
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Luban compresses asynchronously and the file is added only in onSuccess, so photos picked in
     * quick succession enter the list in the order their compression finishes.
     */
    private void compressImg(File temp) {

        // Compresses into the cache directory. Luban leaves files under 100 KB as they are. Only a
        // successful compression adds the result to the grid; the dialog is closed either way.
        Luban.with(this)
                .load(temp)
                .ignoreBy(100)
                .setTargetDir(JFileKit.getDiskCacheDir(this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        ShowUtil.showProgressDialog(PublishActActivity.this,"正在加载图片");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        mImageList.add(file);
                        mCurImageCount++;
                        // Redraws the grid from the shared list, so the new thumbnail appears just
                        // before the add cell.
                        imgAdapter.notifyDataSetChanged();
                        ShowUtil.closeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        ShowUtil.closeProgressDialog();
                        ShowUtil.showToast(PublishActActivity.this, "加载图片失败");
                    }
                }).launch();    //启动压缩

    }

    /**
     * Decodes at a quarter of each side, so a 4000x3000 image comes back as 1000x750 with sixteen
     * times fewer pixels; returns null when the uri cannot be opened.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 发布活动
     */
    private void postActData() {
        // Without a network nothing is validated or sent, and only a toast is shown.
        if (NetWorkUtil.isNetworkAvailable(mActivity)) {
            // Title and time are trimmed, so whitespace-only entries count as empty; location and
            // content are passed on untrimmed.
            final String title = etTitle.getText().toString().trim();
            final String time = tvPublishTime.getText().toString().trim();
            final String location = etLocation.getText().toString();
            final String content = etContent.getText().toString();
            if (checkActData(title, content, time, location)) {
                //逐个上传图片，全部上传完后再发布
                ShowUtil.showProgressDialog(mActivity,"正在发布");

                mImagePathList.clear();
                // With no photos the publish request is sent at once, with an empty img value.
                if (mImageList.size() == 0) {
                    //不上传图片
                    postRealData(title,time,content,location);
                }else {
                    AjaxParams paramsUpload = new AjaxParams();
                    try {
                        for (int i = 0; i < mImageList.size(); i++) {
                            paramsUpload.put("file", mImageList.get(i));
                            HttpUtil.uploadImage(paramsUpload, new AjaxCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    UpLoadImageBean baseBean = GsonUtils.toObject(s, UpLoadImageBean.class);
                                    if (baseBean != null && baseBean.isStatus()) {
                                        mImagePath = baseBean.getFile_name();
                                        final String img = baseBean.getFile_name();
                                        mImagePathList.add(img);
                                        // Publishing waits until the name count equals the photo
                                        // count, so with three photos only the third success
                                        // triggers postRealData. Names are appended in the order
                                        // the success callbacks run. A single failure keeps the
                                        // count short, so that attempt never publishes.
                                        if (mImagePathList.size() == mImageList.size()) {
                                            //请求发表接口
                                            postRealData(title,time,content,location);
                                        }
                                    } else {
                                        ShowUtil.closeProgressDialog();
                                        ShowUtil.showToast(mActivity, "上传图片失败");
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    ShowUtil.closeProgressDialog();
                                    ShowUtil.showToastNetError(mActivity,errorNo);
                                }
                            });
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ShowUtil.showToastNetWork(mActivity);
        }
    }

    private void postRealData(String title, String time, String content, String location) {
        AjaxParams params = new AjaxParams();
        params.put("userid", mUserId);
        params.put("type", "3");
        params.put("title", title);
        params.put("content", content);
        params.put("address", location);
        params.put("wtime", time);
        // Joins names with commas and no trailing comma, so a.jpg and b.jpg become a.jpg,b.jpg,
        // and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mImagePathList.size(); i++) {
            if (i == mImagePathList.size() - 1) {
                sb.append(mImagePathList.get(i));
            } else {
                sb.append(mImagePathList.get(i) + ",");
            }
        }
        params.put("img", sb.toString());
        params.put("version", Constant.ServiceVersion);
        HttpUtil.publishTopic(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ShowUtil.closeProgressDialog();
                LogUtil.e(s);
                BaseBean baseBean = GsonUtils.toObject(s, BaseBean.class);
                if (baseBean != null && baseBean.isStatus()) {
                    XToast.info(baseBean.getMsg() + baseBean.getAlertMessage());
                    mCurPhotoFile = null;
                    //返回Act界面，刷新数据
                    finish();
                    // finish only schedules the close, so this event is still posted after it.
                    EventBus.getDefault().post(new RefreshAct());
                }else if (baseBean != null) {
                    // Reached only for a response that parsed but reports failure; an unparseable
                    // response just leaves the dialog closed.
                    ShowUtil.showToast(mActivity, baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                ShowUtil.closeProgressDialog();
                ShowUtil.showToastNetError(mActivity,errorNo);
            }
        });
    }

    /**
     * Checks the fields in a fixed order and returns at the first problem, so an empty title
     * together with an empty location shows only the title message.
     */
    private boolean checkActData(String title, String content, String time, String location) {
        if (TextUtil.isEmpty(title)) {
            ShowUtil.showToast(this, "请输入标题");
            return false;
        }
        if (TextUtil.isEmpty(content)) {
            ShowUtil.showToast(this, "请输入内容");
            return false;
        }
        // Time comes from the picker label, not from typed input.
        if (TextUtils.isEmpty(time)) {
            ShowUtil.showToast(this, "请输入时间");
            return false;
        }
        if (TextUtils.isEmpty(location)) {
            ShowUtil.showToast(this, "请输入地点");
            return false;
        }
        if (mImageList.size() < 0) {
            ShowUtil.showToast(this, "请添加图片");
            return false;
        }
        return true;
    }
    /**
     * One grid cell per photo plus a trailing add cell. Its files list is the activity's
     * mImageList, so adds and removals on either side are the same change.
     */
    private class ImgAdapter extends BaseAdapter {
        List<File> files = new ArrayList<>();
        Context context;

        public ImgAdapter(Context context, List<File> files) {
            this.context = context;
            this.files = files;
        }

        @Override
        public int getCount() {
            // One extra cell for the add button: two photos give a count of 3, with positions 0
            // and 1 for photos and 2 for the add cell.
            return files.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns null; cells are built from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if (position == files.size()) { //最后一格为添加图片按钮
                view = LayoutInflater.from(context).inflate(R.layout.add_img, null);
                //平板专用
                if (AppUtils.isPad(context)) {
                    // On tablets each cell is a square a quarter of the screen height on a side,
                    // so a 1600 px height gives 400 px; phones get a fixed 77 dp square.
                    view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenHeight(context) / 4,
                            ScreenUtils.getScreenHeight(context) / 4));
                } else {
                    view.setLayoutParams(new ViewGroup.LayoutParams(MyUtils.dip2px(mActivity, 77), MyUtils.dip2px(mActivity, 77)));
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowUtil.hideSoftInput(context, v.getWindowToken());
                        // The six-photo limit is checked here, when the add cell is tapped,
                        // against the photos already in the list.
                        if (mImageList.size() >= 6) {
                            Toast("最多传六张图片！");
                        } else {
                            pickPhoto();
                        }
                    }
                });
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.img_upload_item, null);
                //平板专用
                if (AppUtils.isPad(context)) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenHeight(context) / 4,
                            ScreenUtils.getScreenHeight(context) / 4));
                } else {
                    view.setLayoutParams(new ViewGroup.LayoutParams(MyUtils.dip2px(mActivity, 77), MyUtils.dip2px(mActivity, 77)));
                }
                if(files.get(position)!=null){
                    // Thumbnails are decoded from the compressed file every time a cell is built,
                    // passing 200 dp on tablets and 77 dp on phones as the size.
                    if (AppUtils.isPad(mActivity)) {
                        //平板专用
                        Bitmap bitmap = ImageUtil.decodeUriAsBitmap(Uri.fromFile(files.get(position)), mActivity,
                                MyUtils.dip2px(mActivity, 200), MyUtils.dip2px(mActivity, 200));
                        if (bitmap != null) {
                            ImageView imageView = (ImageView) view.findViewById(R.id.img01);
                            imageView.setImageBitmap(bitmap);
                        }
                    }else {
                        Bitmap bitmap = ImageUtil.decodeUriAsBitmap(Uri.fromFile(files.get(position)), mActivity, MyUtils.dip2px(mActivity, 77), MyUtils.dip2px(mActivity, 77));
                        if (bitmap != null) {
                            ImageView imageView = (ImageView) view.findViewById(R.id.img01);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
                ImageView imgClose = (ImageView) view.findViewById(R.id.close);
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 要删除那张，就删除哪张
                        mImageList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
            return view;
        }
    }

}
