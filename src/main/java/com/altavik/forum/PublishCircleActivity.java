/*
 * Screen for writing a forum post with a title, a body and photos. Photos come from the camera or
 * the gallery through pickPhoto and onActivityResult. postTopicData compresses each one and
 * appends it to mImageList, which ImgAdapter shows as thumbnails followed by an add tile.
 * Publishing first checks the text, then uploads each image on its own and collects the returned
 * server names in mImagePathList. Only when that list is as long as mImageList does the post go
 * out, with the names joined by commas. A successful post broadcasts RefreshTopic and closes the
 * screen.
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
import android.util.Log;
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
import com.lorraro.RefreshTopic;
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
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishCircleActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * the camera result from the gallery result.
     */
    private static final int PIC_FROM_CAMERA = 1;
    private static final int PIC_FROM＿LOCALPHOTO = 0;
    private static final String TAG ="PublishCircleActivity";
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.right_text)
    TextView rightText;
    @ViewInject(R.id.et_title)
    EditText etTitle;
    @ViewInject(R.id.et_content)
    EditText etContent;
    @ViewInject(R.id.text01)
    TextView textView01;
    @ViewInject(R.id.img_add_video)
    ImageView ivAddPhoto;
    @ViewInject(R.id.tv_char_count)
    TextView tvCharCount;
    private boolean postFlag;
    /**
     * Target file handed to the camera app before launch; the camera writes the picture here, and
     * the PIC_FROM_CAMERA branch reads it back from this field.
     */
    private File mCurPhotoFile;
    private GridView imgGV;
    ImgAdapter imgAdapter;
    /**
     * Incremented once per compressed image; it is not decreased when a thumbnail is removed and
     * is only read by a log line.
     */
    private int mCurImageCount=0;
    /**
     * Compressed image files in grid order; the adapter holds this same list object, so changes
     * here followed by notifyDataSetChanged redraw the grid.
     */
    private ArrayList<File> mImageList=new ArrayList<File>();
    private Context context=this;
    /**
     * Server-side names returned by the uploads, added in the order the responses arrive, which
     * need not match the order of mImageList.
     */
    private ArrayList<String> mImagePathList=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_circle);
        ViewUtils.inject(this);
        initView();
        initData();
    }
    private void initView() {
        middleText.setText("发布帖子");
        rightText.setText("发布");
        imgGV=findViewById(R.id.img_gv);
        // The adapter receives the activity's own list rather than a copy, which is why removals
        // and additions elsewhere show up in the grid.
        imgAdapter=new ImgAdapter(context,mImageList);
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
                // Only displays the current length against the figure 1000; nothing in this
                // watcher stops input beyond it.
                tvCharCount.setText(s.length()+"/1000");
            }
        });
    }
    private void initData() {

    }

    @OnClick({R.id.back, R.id.right_text, R.id.img_add_video, R.id.text01})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_text:
                String title = etTitle.getText().toString().trim();
                String content = etContent.getText().toString();
                // The progress dialog opened here stays up until a callback in postRealData or
                // postAllData closes it.
                if (checkTopicData(title, content)) {
                    ShowUtil.showProgressDialog(mActivity, "正在发布");
                    // Names left over from an earlier, failed attempt must go; otherwise the count
                    // check in postRealData could trigger publishing before this round's uploads
                    // finish.
                    mImagePathList.clear();
                    // With no images the post is sent at once, and its img parameter is an empty
                    // string.
                    if(mImageList.size()==0){
                        postAllData(title,content);
                    }else{
                        postRealData(title,content);
                    }

                }
                break;

        }
    }
    /**
     * 选择图片的方式，是从相册选择还是拍照
     */
    private void pickPhoto() {
        // Both camera and storage permissions are requested together, and the photo source sheet
        // appears only if they are granted.
        XPermission.requestPermissions(this, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                ShowUtil.showPhotosMethod(mActivity, getWindow().getDecorView(), false, new MedicalInterface.OnPhotoMethodListener() {
                    @Override
                    public void onTakePhoto() {
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 设置系统相机拍照后的输出路径
                        // 创建临时文件
                        mCurPhotoFile = new File(JFileKit.getDiskCacheDir(mActivity) + File.separator + System.currentTimeMillis() + ".jpg");
                        if (!mCurPhotoFile.exists()) {
                            try {
                                mCurPhotoFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.d(TAG, "onTakePhoto: "+mCurPhotoFile.getAbsolutePath());
                        // From Android 7 another app (camera, crop) may only be handed a content uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The authority is the package name plus ".fileprovider" and has to
                            // match the provider declared in the manifest, or getUriForFile
                            // throws.
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mCurPhotoFile));
                        } else {
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurPhotoFile));
                        }
                        startActivityForResult(openCameraIntent, PIC_FROM_CAMERA);
                    }

                    @Override
                    public void onFromPhoto() {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // 如果要限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
                        Intent pickIntent = Intent.createChooser(intent, "选择照片");
                        startActivityForResult(pickIntent, PIC_FROM＿LOCALPHOTO);
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(PublishCircleActivity.this);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so an aborted camera shot leaves its empty temp file
        // unused.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PIC_FROM＿LOCALPHOTO:
                {
                    if (data != null) {
                        Uri uri = data.getData();
                        // Turns the returned content uri into a filesystem path; GIFs are refused
                        // by file extension only, and a null or empty path adds nothing.
                        String path = ImageUtil.getDataColumn(mActivity, uri, null, null);
                        if (path != null && path.endsWith(".gif")) {
                            ShowUtil.showToast(mActivity, "不能添加gif图片");
                        } else {
                            if (!TextUtils.isEmpty(path)) {
                                postTopicData( new File(path));
                            }
                        }
                    }
                }
                break;
                case PIC_FROM_CAMERA:
                {
                    Log.d(TAG, "onActivityResult: "+mImageList.size()+" "+mCurImageCount);
                    // The camera wrote to the file chosen in onTakePhoto, so the result intent's
                    // data is not consulted.
                    postTopicData(mCurPhotoFile);
                }
                break;
                default:
                    break;
            }
        }
    }
    /**
     * Decodes the image with inSampleSize 4, so each side is quartered (a 4000x3000 photo becomes
     * 1000x750); an unopenable uri returns null.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        int nSampleSize = 4;
        options.inSampleSize = nSampleSize;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Grid adapter with one extra cell: for two files getCount is 3, positions 0 and 1 show
     * thumbnails and position 2 is the add tile.
     */
    private class ImgAdapter extends BaseAdapter {
        Context context;
        List<File> files=new ArrayList<>();
        public ImgAdapter(Context context, List<File> files) {
            this.context = context;
            this.files=files;
        }
        @Override
        public int getCount() {
            return files.size()+1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Views are inflated fresh each time rather than reusing convertView. Both kinds of
            // cell are square: a quarter of the screen height on tablets, 77dp otherwise.
            if(position==files.size()){
                  view= LayoutInflater.from(context).inflate(R.layout.add_img,null);
                if (AppUtils.isPad(context)) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenHeight(context)/4, ScreenUtils.getScreenHeight(context)/4));
                } else {
                    view.setLayoutParams(new ViewGroup.LayoutParams(MyUtils.dip2px(mActivity, 77), MyUtils.dip2px(mActivity, 77)));
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowUtil.hideSoftInput(mActivity,v.getWindowToken());
                        // Limits the grid to six images; with five held, one more pick is still
                        // allowed.
                        if(mImageList.size()>=6){
                            Toast("最多传六张图片！");
                        }else{
                            pickPhoto();
                        }

                    }
                });
            }else{
                view= LayoutInflater.from(context).inflate(R.layout.img_upload_item,null);
                if (AppUtils.isPad(context)) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenHeight(context)/4, ScreenUtils.getScreenHeight(context)/4));
                } else {
                    view.setLayoutParams(new ViewGroup.LayoutParams(MyUtils.dip2px(mActivity, 77), MyUtils.dip2px(mActivity, 77)));
                }
                if(files.get(position)!=null){
                    if (AppUtils.isPad(mActivity)) {
                        // Thumbnails are decoded near the display size (200dp on tablets, 77dp
                        // otherwise) to keep bitmap memory small.
                        Bitmap bitmap = ImageUtil.decodeUriAsBitmap(Uri.fromFile(files.get(position)), mActivity, MyUtils.dip2px(mActivity, 200), MyUtils.dip2px(mActivity, 200));
                        if (bitmap != null) {
                            ((ImageView)view.findViewById(R.id.img01)).setImageBitmap(bitmap);
                        }
                    } else {
                        Bitmap bitmap = ImageUtil.decodeUriAsBitmap(Uri.fromFile(files.get(position)), mActivity, MyUtils.dip2px(mActivity, 77), MyUtils.dip2px(mActivity, 77));
                        if (bitmap != null) {
                            ((ImageView)view.findViewById(R.id.img01)).setImageBitmap(bitmap);
                        }
                    }
                }
                ImageView close=view.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this cell was built;
                        // notifyDataSetChanged rebuilds every cell, so the captured positions
                        // match the list again after each removal.
                        mImageList.remove(position);
                        imgAdapter.notifyDataSetChanged();
                    }
                });
            }
            return view;
        }
    }
    private void postTopicData(File file) {
        // Without a network only a toast appears, and the picked photo is not added to the list.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            return;
        }
        // Luban writes a compressed copy into the cache directory; ignoreBy(100) skips compressing
        // files under 100 KB. Only the resulting file enters mImageList, and on error the dialog
        // closes and the image is dropped.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(JFileKit.getDiskCacheDir( this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        ShowUtil.showProgressDialog(PublishCircleActivity.this,"正在加载图片");
                    }

                    @Override
                    public void onSuccess(File file) {
                        mImageList.add(file);
                        mCurImageCount++;
                        imgAdapter.notifyDataSetChanged();
                        ShowUtil.closeProgressDialog();
                    }
                    @Override
                    public void onError(Throwable e) {
                        ShowUtil.closeProgressDialog();
                    }
                }).launch();
    }
    /**
     * Starts one upload request per image without waiting for the others. Each success appends a
     * server name, and whichever response brings the count up to the image count triggers the
     * post; with three images, the third success publishes.
     */
    private void postRealData(String title,String content) {
        AjaxParams params = new AjaxParams();
        try {
            for (int i = 0; i <mImageList.size(); i++) {
                // The same params object is reused, and each image is put under the single key
                // "file".
                params.put("file", mImageList.get(i));
                HttpUtil.uploadImage(params, new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String s) {
                        UpLoadImageBean uuBean = GsonUtils.toObject(s, UpLoadImageBean.class);
                        if (uuBean != null && uuBean.isStatus()) {
                            String pict = uuBean.getFile_name();
                            //取出存放在服务器路径
                            mImagePathList.add(pict);
                            if(mImagePathList.size()>=mImageList.size()){
                                postAllData(title,content);
                            }
                        }else{
                            ShowUtil.closeProgressDialog();
                            ShowUtil.showToast(mActivity, "上传图片失败");
                        }
                    }
                    @Override
                    public void onFailure(Throwable t, int strMsg, String errMsg) {
                        ShowUtil.closeProgressDialog();
                        ShowUtil.showToastNetError(mActivity, strMsg);
                    }
                });
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    private void postAllData(String title,String content){
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("type", "1");
        params.put("title", title);
        params.put("content", content);
        StringBuilder sb=new StringBuilder();
        // Joins names with commas and no trailing separator; for ["a.jpg","b.jpg"] this gives
        // "a.jpg,b.jpg".
        for(int i=0;i<mImagePathList.size();i++){
            if(i==mImagePathList.size()-1){
                sb.append(mImagePathList.get(i));
            }else{
                sb.append(mImagePathList.get(i)+",");
            }
        }
        params.put("img", sb.toString());
        params.put("version", Constant.ServiceVersion);
        LogUtil.e("拼接的图片路径:"+sb.toString());
        HttpUtil.publishTopic(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ShowUtil.closeProgressDialog();
                LogUtil.e(s);
                BaseBean bb = GsonUtils.toObject(s, BaseBean.class);
                // On success the server's message is shown, RefreshTopic lets subscribers reload
                // their topic lists, and the screen closes; an unparseable reply only closes the
                // dialog.
                if (bb != null && bb.isStatus()) {
                    XToast.info(bb.getMsg() + bb.getAlertMessage());
                    EventBus.getDefault().post(new RefreshTopic());
                    finish();
                } else if (bb != null) {
                    ShowUtil.showToast(mActivity, bb.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t, int strMsg, String errMsg) {
                ShowUtil.closeProgressDialog();
                ShowUtil.showToastNetError(mActivity, strMsg);
            }
        });
    }
    /**
     * The title was trimmed by the caller but the content was not, so the two emptiness checks see
     * different text.
     */
    private boolean checkTopicData(String title, String content) {
        if (TextUtil.isEmpty(title)) {
            ShowUtil.showToast(this, "请输入标题");
            return false;
        }
        if (TextUtil.isEmpty(content)) {
            ShowUtil.showToast(this, "请输入内容");
            return false;
        }
        return true;
    }
}
