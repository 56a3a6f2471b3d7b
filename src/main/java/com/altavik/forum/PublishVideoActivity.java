/*
 * Runs a screen for publishing a video post: the user enters a title and text, records or picks
 * one video, sees its first-frame thumbnail, and then uploads everything as one multipart request.
 * Control flows from the add-video tap through pickVideo and onActivityResult into addVideo, which
 * fills mCurVideoFile and mCurImgFile. The publish tap runs postVideoTopic, checkActData, setPic
 * and, after optional compression, uploadVideo. Those two file fields are the shared state:
 * picking sets them, the close button clears them, and publishing is refused until both are set,
 * so a video must be chosen before publishing.
 */
package com.altavik.forum;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.entity.BaseBean;
import com.entity.UpLoadImageBean;
import com.lorraro.RefreshVideo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.Constant;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;
import com.altavik.AppManager;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.classes.VideoPlayerActivity;
import com.altavik.net.HttpUtil;
import com.altavik.qupu.config.FileSplitUtil;
import com.altavik.utils.FileUtils;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ImageUtil;
import com.altavik.utils.JFileKit;
import com.altavik.utils.LogUtil;
import com.altavik.utils.MedicalInterface;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PublishVideoActivity extends BaseActivity {
    private Context context = this;
    private static final String TAG = "PublishVideoActivity";
    private String currentOutputVideoPath = "/mnt/sdcard/out.mp4";
    /**
     * Request codes passed both to XPermission and to startActivityForResult; onActivityResult
     * switches on them to tell a gallery pick from a camera recording.
     */
    private static final int PICK_FROM_LOCAL = 0;
    private static final int PICK_FROM_CAMERA = 1;

    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.right_text)
    TextView rightText;
    @ViewInject(R.id.et_title)
    EditText etTitle;
    @ViewInject(R.id.et_content)
    EditText etContent;
    @ViewInject(R.id.tv_char_count)
    TextView tvCharCount;
    @ViewInject(R.id.add_video_holder)
    RelativeLayout rlAddVideoHolder;
    @ViewInject(R.id.thumbnail_rl)
    FrameLayout thumbnailRl;
    @ViewInject(R.id.img01)
    ImageView ivVideoThumbnail;
    /**
     * Thumbnail image written by addVideo; checkActData blocks publishing while it is null, and
     * the close button resets it.
     */
    private File mCurImgFile;
    /**
     * Chosen video. For recording it is assigned before the camera starts so the camera writes
     * into it; for a pick it is resolved from the returned uri. uploadVideo compares its path with
     * the uploaded path to decide whether the upload was a temporary copy.
     */
    private File mCurVideoFile;
    private String mImgPath;
    private String mVideoPath;
    String title;
    String content;
    /**
     * Whole seconds, derived in setPic from the millisecond duration by integer division, so
     * "65432" becomes 65.
     */
    private int videoLength;           //视频时长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        middleText.setText("发布视频");
        rightText.setText("发布");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows a running count such as "12/1000"; the watcher only displays the length
                // and does not cut the text at 1000.
                tvCharCount.setText(editable.length() + "/1000");
            }
        });
    }

    @Override
    @OnClick({R.id.back, R.id.right_text, R.id.add_video_holder, R.id.close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_text:
                postVideoTopic();
                break;
            case R.id.add_video_holder:
                // The keyboard is hidden first so it does not cover the record/pick popup.
                ShowUtil.hideSoftInput(this, v.getWindowToken());
                pickVideo();
                break;
            case R.id.close:
                // Restores the empty picker; with both files cleared, checkActData rejects
                // publishing until a new video is added.
                thumbnailRl.setVisibility(View.GONE);
                rlAddVideoHolder.setVisibility(View.VISIBLE);
                mCurVideoFile = null;
                mCurImgFile = null;
                break;
        }
    }

    private void postVideoTopic() {
        // The network check comes before anything is read, so offline nothing is validated, shown
        // or uploaded.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            return;
        }
        // Title and content are kept in fields because uploadVideo reads them from there,
        // possibly after the compression delay.
        title = etTitle.getText().toString().trim();
        content = etContent.getText().toString();

        // On failure checkActData has already shown its own toast, so this method just returns.
        if (checkActData(title, content, mCurVideoFile)) {
            setPic(mCurVideoFile);
        }
    }

    private void setPic(File file1) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(file1.getAbsolutePath());
        // The duration metadata comes back as a string of milliseconds.
        String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        Log.d("ddd", "duration==" + duration);
        videoLength = Integer.parseInt(duration) / 1000;

        // The dialog stays up across compression and upload; only onNext or onError in uploadVideo
        // closes it.
        ShowUtil.showProgressDialogTrue(context, "正在上传");
        // files over 30 MB are compressed before upload
        if (file1.length() > 30 * 1024 * 1024) {
            // Compressed output goes to the external cache under a random UUID name that keeps the
            // source extension, so "clip.mov" becomes "<cache>/<uuid>.mov" and repeated
            // compressions never overwrite each other.
            String targetPath = getExternalCacheDir() + "/" + UUID.randomUUID().toString() + "." + FileUtils.getExtensionName(file1.getPath());
            Log.d(TAG, "setPic: " + targetPath);
            // Compression runs on its own thread so the UI thread stays responsive; the callback
            // fires once the output file is ready.
            new Thread() {
                public void run() {
                    FileSplitUtil.INSTANCE.compression(context, file1.getAbsolutePath(), targetPath, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Posting through a view moves the upload back onto the main thread,
                            // where it starts 2000 ms after compression reports completion.
                            middleText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    uploadVideo(targetPath);

                                }
                            }, 2000);
                            return null;
                        }
                    });
                }
            }.start();
        } else {
            // Small files are sent from their own path, so onNext sees the path equal to
            // mCurVideoFile and does not delete the file.
            uploadVideo(file1.getAbsolutePath());

        }
    }

    private void uploadVideo(String filePath) {
        LogUtil.e("target path " + filePath);
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The FORM builder is used only to assemble the parts; they are then taken out of the
        // built body and handed to add_tiezi as a list.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("title", title)
                .addFormDataPart("content", content)
                .addFormDataPart("type", "2");
        File file = new File(filePath);
        // OkHttp reads a file body from disk when the request is written, so the file must still
        // exist when the io thread sends it.
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), reqFile);
        MultipartBody requestBody = builder.build();
        parts = requestBody.parts();
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks touch dialogs and toasts.
        HttpUtil.getInstance().newInstence().add_tiezi("Luntan", "add_tiezi", parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response response) {
                        ShowUtil.closeProgressDialog();
                        // Only the compressed copy is deleted, since its path differs from the
                        // chosen file; if the user pressed close during the upload, mCurVideoFile
                        // is null and the copy is kept.
                        if (mCurVideoFile != null && !filePath.equals(mCurVideoFile.getAbsolutePath())) {
                            file.delete();
                        }
                        XToast.info("发布成功！");
                        Log.i("接口", response.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the screen stays open with its inputs, so the user can tap
                        // publish again.
                        ShowUtil.closeProgressDialog();
                        XToast.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext on success, so the refresh event is posted and
                        // the activities are finished only after the success toast.
                        EventBus.getDefault().post(new RefreshVideo());
                        AppManager.getAppManager().finishManyActivity(2);
                    }
                });
    }

    /**
     * A two-step publish: the thumbnail is uploaded first, and its returned file name then goes
     * with the video path and text to publishTopic as form fields.
     */
    private void postRealData(String title, String content) {      //上传视频之前先上传缩略图
        AjaxParams params = new AjaxParams();
        try {
            // If the thumbnail file cannot be opened, the exception is only printed and the image
            // request still goes out without it.
            params.put("file", mCurImgFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.uploadImage(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                UpLoadImageBean mInfo = GsonUtils.toObject(s, UpLoadImageBean.class);
                // A null parse result and a false status both fall to the else branch, which
                // closes the dialog and shows a failure toast.
                if (mInfo != null && mInfo.isStatus()) {
                    mImgPath = mInfo.getFile_name();
                    //上传视频
                    AjaxParams params = new AjaxParams();
                    // The userid field is inherited from BaseActivity.
                    params.put("userid", userid);
                    params.put("type", "2");
                    params.put("title", title);
                    params.put("content", content);
                    params.put("video", mVideoPath);
                    params.put("photo", mImgPath);
                    params.put("version", Constant.ServiceVersion);
                    LogUtil.e("视频路径:" + mVideoPath);
                    HttpUtil.publishTopic(params, new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            ShowUtil.closeProgressDialog();
                            LogUtil.e(s);
                            BaseBean baseBean = GsonUtils.toObject(s, BaseBean.class);
                            // On success the server's message and alert text are joined in a
                            // single toast before the list refresh event is posted.
                            if (baseBean != null && baseBean.isStatus()) {
                                XToast.info(baseBean.getMsg() + baseBean.getAlertMessage());
                                EventBus.getDefault().post(new RefreshVideo());
                                AppManager.getAppManager().finishManyActivity(2);
                            } else {
                                ShowUtil.showToast(mActivity, baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            ShowUtil.closeProgressDialog();
                            ShowUtil.showToastNetError(mActivity, errorNo);
                        }
                    });
                } else {
                    ShowUtil.closeProgressDialog();
                    ShowUtil.showToast(mActivity, "上传视频失败");
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ShowUtil.closeProgressDialog();
                ShowUtil.showToastNetError(mActivity, errorNo);
            }
        });
    }

    /**
     * Checks run in a fixed order (title, content, video, thumbnail), and only the first failure
     * is reported.
     */
    private boolean checkActData(String title, String content, File videoImgFile) {
        if (TextUtil.isEmpty(title)) {
            ShowUtil.showToast(this, "请输入标题");
            return false;
        }
        if (TextUtil.isEmpty(content)) {
            ShowUtil.showToast(this, "请输入内容");
            return false;
        }
        if (videoImgFile == null) {
            ShowUtil.showToast(this, "发布必须带有视频");
            return false;
        }

        // mCurImgFile stays unset when addVideo could not read a frame, so a video without an
        // extractable frame cannot be published.
        if (mCurImgFile == null) {
            ShowUtil.showToast(this, "缩略图没有生成，不能上传！");
            return false;
        }
        return true;
    }

    private void pickVideo() {
        ShowUtil.showPhotosMethod(this, this.getWindow().getDecorView(), false, "录制", "从本地选取", new MedicalInterface.OnPhotoMethodListener() {
            @Override
            public void onTakePhoto() {
                // Storage permissions are requested along with the camera; the target file is
                // created only after all are granted.
                XPermission.requestPermissions(PublishVideoActivity.this, PICK_FROM_CAMERA, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        // The file name is based on the current time in milliseconds, in the app's
                        // disk cache directory. Setting it before launch lets the PICK_FROM_CAMERA
                        // branch check that the recording exists.
                        mCurVideoFile = new File(JFileKit.getDiskCacheDir(mActivity) + File.separator, System.currentTimeMillis() + ".mp4");
                        // From Android 7 another app (camera, crop) may only be handed a content uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The authority is the package name plus ".fileprovider" and must
                            // match the provider declared for the app.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mCurVideoFile));
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurVideoFile));
                        }
                        startActivityForResult(intent, PICK_FROM_CAMERA);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(PublishVideoActivity.this);
                    }
                });
            }

            @Override
            public void onFromPhoto() {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, "选择视频"), PICK_FROM_LOCAL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including the user backing out, shows the failure toast.
        if (resultCode != Activity.RESULT_OK) {
            ShowUtil.showToast(mActivity, "添加视频失败");
        } else {
            Uri selectedVideo;
            switch (requestCode) {
                case PICK_FROM_LOCAL:
                    if (data != null) {
                        selectedVideo = data.getData();
                        // The content uri is resolved to a File; if that fails or the file is
                        // missing, nothing changes and no toast appears.
                        mCurVideoFile = FileUtils.getFileByUri(context,selectedVideo);
                        if (mCurVideoFile != null && mCurVideoFile.exists()) {
                            addVideo();
                            LogUtil.e("视频路径:" + mCurVideoFile.getAbsolutePath());
                        }
                    }
                    break;
                case PICK_FROM_CAMERA:
                    // A recording is found through the file prepared before launch rather than
                    // through data, which may carry no uri.
                    if (mCurVideoFile != null && mCurVideoFile.exists()) {
                        addVideo();
                        LogUtil.e("视频路径:" + mCurVideoFile.getAbsolutePath());
                    }
                    break;
            }
        }
    }

    private void addVideo() {
        // The suffix test is case-sensitive, so "clip.MP4" is rejected as an unsupported format.
        if (mCurVideoFile.getAbsolutePath().endsWith(".mp4")
                || mCurVideoFile.getAbsolutePath().endsWith(".rmvb")
                || mCurVideoFile.getAbsolutePath().endsWith(".wmv")
                || mCurVideoFile.getAbsolutePath().endsWith(".avi")
                || mCurVideoFile.getAbsolutePath().endsWith(".mpeg")
                || mCurVideoFile.getAbsolutePath().endsWith(".mov")
                || mCurVideoFile.getAbsolutePath().endsWith(".3gp")) {
            Bitmap videoThumbnail = getVideoThumbnail(mCurVideoFile.getAbsolutePath());
            if (videoThumbnail != null) {
                thumbnailRl.setVisibility(View.VISIBLE);
                ivVideoThumbnail.setImageBitmap(videoThumbnail);
                // Tapping the thumbnail plays the local file by passing its absolute path under
                // the "url" extra.
                ivVideoThumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent videoIntent = new Intent(context, VideoPlayerActivity.class);
                        videoIntent.putExtra("url", mCurVideoFile.getAbsolutePath());
                        startActivity(videoIntent);
                    }
                });
                rlAddVideoHolder.setVisibility(View.GONE);
                // The frame is saved as an image named "videoImg"; that file becomes the thumbnail
                // checkActData requires.
                mCurImgFile = ImageUtil.bitmap2File(context, "videoImg", videoThumbnail);
            } else {
                // Without a frame, the add button stays visible and mCurImgFile is not updated for
                // this video.
                LogUtil.e("视频没有缩略图");
            }
        } else {
            ShowUtil.showToast(mActivity, "视频格式不支持");
        }
    }

    private Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // Called with no time argument, this returns a frame the retriever picks as
        // representative, or null if none can be decoded.
        return retriever.getFrameAtTime();
    }
}
