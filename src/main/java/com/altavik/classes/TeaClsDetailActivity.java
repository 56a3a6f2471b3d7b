/*
 * Shows one class session for a teacher. Each time the screen resumes, it loads the session's
 * uploaded video and homework from the server. The teacher can end the class, and only after that
 * can they record or pick a video of at most 60 seconds and upload it. A chosen video goes from
 * onActivityResult to setPic, which saves the video's first frame as a JPEG and sends a Handler
 * message that starts uploadVideo, which posts both files. The fields isclassed, isAddHw and url
 * are shared state that decide which clicks act and what the thumbnail plays.
 */
package com.altavik.classes;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.LoadingDis;
import com.entity.VideoBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.net.NetConstant;
import com.sh.shvideolibrary.compression.CompressListener;
import com.sh.shvideolibrary.compression.CompressorUtils;
import com.utils.PreferenceUtil;
import com.youth.xframe.utils.permission.XPermission;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.UploadVideoAdapter;
import com.altavik.classes.homework.AddHomeWorkActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.CreateVideoThumbnail;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.MyMusicPopuWindow;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the grid adapter's upload listener and as the click listener for both the injected
 * views and the upload popup's buttons, so every tap goes through one switch in onClick.
 */
public class TeaClsDetailActivity extends BaseActivity implements UploadVideoAdapter.UploadVideofileListener, View.OnClickListener {
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.right_text)
    TextView rightText;
    @ViewInject(R.id.back)
    ImageView back;
    /**
     * Grid backed by UploadVideoAdapter over VideoBeans; tapping its add item calls back into
     * selUploadVideo.
     */
    @ViewInject(R.id.my_photo_gridView)//上传视频
            GridView uploadVideoGrid;
    @ViewInject(R.id.cls_detail_date)
    TextView clsDate;
    @ViewInject(R.id.class_over)
    TextView classOver;
    @ViewInject(R.id.content_ll)
    LinearLayout contentLL;
    /**
     * Shows the video thumbnail, whether fetched from the server or just uploaded; tapping it
     * plays whatever url holds at that moment.
     */
    @ViewInject(R.id.video_view)
    ImageView imageView;
    /**
     * Class session id taken from the intent; it is sent with every request and passed on to
     * AddHomeWorkActivity.
     */
    String kid;
    String title;
    String timeDate;
    @ViewInject(R.id.add_hw_linear)
    LinearLayout addHwLinear;
    MyMusicPopuWindow headPopuWindow;
    View contentView;
    PreferenceUtil preferenceUtil;
    /**
     * Request codes that onActivityResult uses to tell a recorded video from a picked one.
     */
    private static final int VIDEO_CAPTURE0 = 0;//录制视频记录码
    private static final int VIDEO_CAPTURE1 = 1;//导入视频记录码
    UploadVideoAdapter unloadVideoAdpater;
    String userid;
    String token;
    @ViewInject(R.id.add_home_work_linear)
    LinearLayout addHomeWork;
    /**
     * The value "2" marks an ended class. It is set from the intent and again by a successful
     * classOver, and it allows uploads while blocking a second end-class request.
     */
    String isclassed = "";
    //    作业图片
    @ViewInject(R.id.hw_img)
    ImageView hwImg;
    //    作业名
    @ViewInject(R.id.hw_name)
    TextView hwName;
    //    作业要求
    @ViewInject(R.id.hw_require)
    TextView hwRequire;
    /**
     * Set to true once the server reports homework for this session; from then on both
     * add-homework buttons do nothing.
     */
    boolean isAddHw = false;
    /**
     * Written on the background thumbnail thread and read only inside runOnUiThread, after the
     * write has finished.
     */
    Bitmap bitmapNet = null;
    LayoutInflater inflater = null;
    /**
     * The same list instance is given to the adapter, so clearing it in getClassVideo changes what
     * the grid sees.
     */
    List<VideoBean> VideoBeans = new ArrayList<>();
    /**
     * Target for the player. It holds a server address after getClassVideo and a local file path
     * after a pick, a recording or an upload.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.TranslucentTimeDateStyle);
        super.onCreate(savedInstanceState);
        // Needed for setLoadingDis to receive events; it is paired with the unregister in
        // onDestroy so the destroyed activity is not kept on the bus.
        EventBus.getDefault().register(this);
        // Replaces the field's default with a path inside the app's private files directory.
        currentOutputVideoPath = this.getFilesDir() + "/out.mp4";
        setContentView(R.layout.tea_cls_detail);
        // Fills the @ViewInject fields from the layout just set; until this runs they are null, so
        // initView must come after it.
        ViewUtils.inject(this);
        preferenceUtil = new PreferenceUtil(this);
        // Credentials read from stored preferences under these keys and added to every request's
        // parameters.
        userid = SPStaticUtils.getString("mine_uid");
        token = SPStaticUtils.getString("mine_key_token");
        kid = getIntent().getStringExtra("kid");
        title = getIntent().getStringExtra("name");
        timeDate = getIntent().getStringExtra("date");
        isclassed = getIntent().getStringExtra("isclassed");
        initView();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        unloadVideoAdpater = new UploadVideoAdapter(this, VideoBeans);
        unloadVideoAdpater.setUploadVideoFileListener(this);
        uploadVideoGrid.setAdapter(unloadVideoAdpater);
        // Inflated once and reused by every popup that selUploadVideo creates.
        contentView = inflater.inflate(R.layout.my_head_upload, null);
    }

    /**
     * Closes the progress dialog whenever a LoadingDis event is posted, on the main thread because
     * of ThreadMode.MAIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLoadingDis(LoadingDis loadingTip) {
        ShowUtil.closeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.add_home_work_linear, R.id.right_text, R.id.add_hw_linear, R.id.class_over, R.id.video_view, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                startActivity(new Intent(this, ClassRecordActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.class_over:
                // Once the class is marked ended, a tap sends no further end-class request.
                if (!isclassed.equals("2")) {
                    classOver();
                }
                break;
            // The popup's buttons reach this switch only after selUploadVideo sets this activity
            // as their listener, which is also where headPopuWindow gets created.
            case R.id.bt_photos_audit:
                if (headPopuWindow.isShowing()) {
                    headPopuWindow.dismiss();
                }
                // Storage permission is requested before the picker opens; if it is denied,
                // nothing happens.
                XPermission.requestPermissions(context, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                selVideo();
                            }

                            @Override
                            public void onPermissionDenied() {

                            }
                        });
                break;
            case R.id.bt_tackphotos_audit:
                if (headPopuWindow.isShowing()) {
                    headPopuWindow.dismiss();
                }
                takeVideo();
                break;
            // Tapping the popup's outer area only closes the popup.
            case R.id.ll_photo_audits:
                if (headPopuWindow.isShowing()) {
                    headPopuWindow.dismiss();
                }
                break;
            case R.id.video_view:
                // Passes url unchanged, so the player gets either the built server address or a
                // local file path.
                Intent intent = new Intent(TeaClsDetailActivity.this, VideoPlayerActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.add_hw_linear:
                // Both homework entry points behave the same way, opening the editor with speed
                // "0" unless homework already exists.
                if (!isAddHw) {
                    intent = new Intent(this, AddHomeWorkActivity.class);
                    intent.putExtra("kid", kid);
                    intent.putExtra("speed", "0");
                    startActivity(intent);
                }
                break;
            case R.id.add_home_work_linear:
                if (!isAddHw) {
                    intent = new Intent(this, AddHomeWorkActivity.class);
                    intent.putExtra("kid", kid);
                    intent.putExtra("speed", "0");
                    startActivity(intent);
                }
                break;
        }
    }

    private void initView() {
        middleText.setText("课程详情");
        clsDate.setText(timeDate);
        if (isclassed.equals("2")) {
            classOver.setText("已下课");
        }
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("课程记录");
    }

    /**
     * Clears the shared list and asks the server for this session's video. On status "true" it
     * builds the play address and loads a thumbnail off the main thread; every other outcome only
     * reveals the content area.
     */
    private void getClassVideo() {
        VideoBeans.clear();
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("token", token);
        params.put("kid", kid);
        HttpUtil.classVideo(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String strMsg, JSONObject object) {
                try {
                    if (object != null && object.getString("status").equals("true")) {
                        imageView.setVisibility(View.VISIBLE);
                        // Drops the first two characters of the returned data and appends the rest
                        // to the fixed base address; for example, data "xyv/1.mp4" gives base +
                        // "v/1.mp4".
                        url = "http://lessons.example/" + object.getString("data").substring(2);
                        // The thumbnail is built from a network address, so the work runs on a new
                        // thread, and the views are touched only back on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the remote url and two fixed arguments of 8 to the
                                // thumbnail helper.
                                bitmapNet = CreateVideoThumbnail.createVideoThumbnail(url,
                                        8, 8);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setImageBitmap(bitmapNet);
                                        // Same adapter call that follows a successful upload, so
                                        // the grid ends in the same state whether the video came
                                        // from the server or was just uploaded.
                                        unloadVideoAdpater.setAdd(0);
                                        contentLL.setVisibility(View.VISIBLE);
                                    }
                                });

                            }
                        }).start();
                    } else if (object != null && object.getString("status").equals("false")) {
                        // A "false" status and any other reply both just reveal the content area,
                        // so the page is shown even when there is no video.
                        contentLL.setVisibility(View.VISIBLE);
                    } else {
                        contentLL.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches homework for this session. On status "true" it fills the image, name and requirement
     * views and sets isAddHw. Any other reply leaves the views and the flag unchanged.
     */
    private void getClassWork() {
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("token", token);
        params.put("kid", kid);
        HttpUtil.classHomeWork(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String strMsg, JSONObject object) {
                try {
                    if (object != null && object.getString("status").equals("true")) {
                        isAddHw = true;
                        JSONObject obj = object.getJSONObject("data");
                        String name = obj.getString("name");
                        String img = obj.getString("img");
                        String yaoqiu = obj.getString("yaoqiu");
                        GlideUtil.setImageWithCrossfade(getApplicationContext(), img, hwImg);
                        hwName.setText(name);
                        hwRequire.setText(yaoqiu);
                    } else if (object != null && object.getString("status").equals("false")) {
                    } else {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server to end the session. Only a "true" status updates the label and sets
     * isclassed to "2"; a JSONException is logged and the state stays as it was.
     */
    private void classOver() {
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("token", token);
        params.put("kid", kid);
        HttpUtil.clsOver(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String strMsg, JSONObject object) {
                try {
                    if (object != null && object.getString("status").equals("true")) {
                        classOver.setText("已下课");
                        isclassed = "2";
                        Toast.makeText(TeaClsDetailActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                    } else if (object != null && object.getString("status").equals("false")) {
                        Log.i(getClass().getName() + "  requesterror", object.getString("error"));
                        // An error of type "2" shows the server's own message; any other type
                        // shows a generic error toast.
                        if (object.getString("type").equals("2")) {
                            Toast.makeText(TeaClsDetailActivity.this, object.getString("error"), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(TeaClsDetailActivity.this, "请求错误！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called by the adapter when the add item is tapped. Until the class is ended it only shows a
     * hint. After that it labels the popup's two buttons, points all three popup views at onClick
     * and shows a new popup each time.
     */
    @Override
    public void selUploadVideo() {
        if (isclassed.equals("2")) {
            contentView.findViewById(R.id.bt_photos_audit).setOnClickListener(this);
            contentView.findViewById(R.id.bt_tackphotos_audit).setOnClickListener(this);
            contentView.findViewById(R.id.ll_photo_audits).setOnClickListener(this);
            TextView textView = (TextView) contentView.findViewById(R.id.bt_photos_audit);
            textView.setText("选择视频");
            textView = (TextView) contentView.findViewById(R.id.bt_tackphotos_audit);
            textView.setText("拍摄上传");
            headPopuWindow = new MyMusicPopuWindow(this, contentView);
            headPopuWindow.showMyMusicPopupWindow(contentView);
        } else
            Toast("点击下课，才能上传视频");
    }

    /**
     * Opens the system picker limited to video types; the result returns to onActivityResult under
     * VIDEO_CAPTURE1.
     */
    private void selVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        startActivityForResult(intent, VIDEO_CAPTURE1);
    }

    //录制视频
    private void takeVideo() {
        XPermission.requestPermissions(TeaClsDetailActivity.this, 1,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        startActivityForResult(intent, VIDEO_CAPTURE0);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(TeaClsDetailActivity.this);
                    }
                });
    }

    File file;
    File file2;
    private Bitmap bitmap = null;
    String videoFilePath = "";//视频选择后的地址
    /**
     * Created on the main thread, so uploadVideo runs there; message 2 is the only one it acts on,
     * and it is sent from setPic and from a successful compression.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2)
                uploadVideo();
        }
    };

    //    视频选择后回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a recording, the returned content uri is queried for its row id and file path; the
        // id gives a micro thumbnail and the path gives the file to upload.
        if (resultCode == RESULT_OK && requestCode == VIDEO_CAPTURE0) {//录制后得到的视频
            Uri uri = data.getData();
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String fPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));//取这个视频的路径
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(),
                        _id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                Log.d("ddd", "filepath==" + fPath);
                file = new File(fPath);
                setPic(file);
                // url is set after setPic, so it points at the recorded file even when setPic
                // rejects the video for length.
                url = fPath;
                cursor.close();
            }
        } else if (resultCode == RESULT_OK && requestCode == VIDEO_CAPTURE1) {//选择本地的视频
            // getFileByUri sets url itself; a null result means the path could not be resolved,
            // and the pick is then ignored.
            file = getFileByUri(data.getData());
            if (file != null) {
                setPic(file);
            }
        }
    }

    /**
     * Reads the duration in milliseconds and rejects anything over 60 000, so exactly 60 000 is
     * accepted. Otherwise it opens the progress dialog, saves the first frame as the upload's
     * second file and queues the upload.
     */
    private void setPic(File file) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(file.getAbsolutePath());
        String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长毫秒
        Log.d("ddd", "duration==" + duration);
        int time = Integer.parseInt(duration);
        // For example, 45 300 ms passes and videoLength becomes 45, while 61 000 ms shows the
        // too-long toast and returns before anything is uploaded.
        if (time > 60 * 1000) {
            Toast.makeText(this, "视频时长超过60秒请重新选择", Toast.LENGTH_SHORT).show();
            return;
        } else {
            //保存第一帧图片
            videoLength = time / 1000;
            ShowUtil.showProgressDialogTrue(context, "正在上传");
            // Replaces any micro thumbnail taken in onActivityResult, so uploadVideo later shows
            // this first frame.
            bitmap = media.getFrameAtTime();
            saveBitmapFile(bitmap);
            mHandler.sendEmptyMessage(2);
        }

    }

    /**
     * Destination of CompressVideo; onCreate resets it to the app's files directory.
     */
    private String currentOutputVideoPath = "/mnt/sdcard/out.mp4";//压缩后的地址
    /**
     * Whole seconds, used as the denominator of the compression progress percentage.
     */
    private int videoLength;//视频总时长，单位秒

    private Context context = this;

    /**
     * 压缩视频
     *
     * @param inputPath 需要压缩的视频
     */
    private void CompressVideo(String inputPath) {
        new CompressorUtils(inputPath, currentOutputVideoPath, this).execCommand(new CompressListener() {
            int progress = 0;

            @Override
            public void onExecSuccess(String message) {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onExecFail(String reason) {
                ShowUtil.closeProgressDialog();
                Toast("压缩视频失败，不能上传！");
            }

            @Override
            public void onExecProgress(String message) {
                ShowUtil.setProgress(getProgress(message));
            }

            private int getProgress(String message) {
                // A line with the start marker returns the previous percentage unchanged.
                if (message.contains("start: 0.000000")) {
                    return progress;
                }
                // Matches only times whose hour part is 00 and ignores fractions of a second; with
                // no match, the last percentage is kept.
                Pattern pattern = Pattern.compile("00:\\d{2}:\\d{2}");
                Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    String[] videoTime = matcher.group(0).split(":");
                    Double second = Double.parseDouble(videoTime[1]) * 60 + Double.parseDouble(videoTime[2]);
                    if (videoLength != 0) {
                        Log.v("进度长度", "current second = " + second + "/videoLength=" + videoLength);
                        // For example, "00:00:30" gives 0*60+30 = 30 seconds; with videoLength 60
                        // that is 30*100/60 = 50 percent. If videoLength is 0, the division is
                        // skipped.
                        progress = (int) (second * 100 / videoLength);
                    }
                }
                return progress;
            }
        });
    }

    private File tempFirstVideofile;

    /**
     * 把bitmap转成jpg图片保存成文件
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // The same file name is used every time, so each new frame overwrites the previous one;
        // uploadVideo deletes it after a successful upload.
        tempFirstVideofile = new File(this.getFilesDir(), "01.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFirstVideofile));
            // JPEG at quality 100, written through a buffered stream that is flushed and then
            // closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将bitmap写入到文件中去
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a picked uri to a File and stores its path in url. Only "file" and "content"
     * schemes are handled; any other scheme, or a content row without a path, gives null.
     */
    public File getFileByUri(Uri uri) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // Looks for media rows whose path matches. If several match, the last row's id and
                // path are the ones kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                // The rebuilt content uri is only printed; the method still returns the file path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                url = path;
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // Asks the content provider for the path column of this uri; if no row comes back,
            // path stays null.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            if (path == null) {
                return null;
            }
            url = path;
            return new File(path);
        }

        return null;
    }

    /**
     * Posts the video as "file" and the saved first frame as "file1", together with the
     * credentials and session id, to the upload endpoint. Success shows the new thumbnail and
     * refreshes homework, while failure closes the dialog.
     */
    private void uploadVideo() {
        AjaxParams params = new AjaxParams();
        FinalHttp fh = new FinalHttp();
        params.put("userid", userid);
        params.put("token", token);
        params.put("kid", kid);
        try {
            // Adding a File parameter can throw FileNotFoundException; in that case the exception
            // is only logged and no request is sent.
            params.put("file", file);
            params.put("file1", tempFirstVideofile);
            fh.post(NetConstant.UPLOADCLASSVIDEO, params, new AjaxCallBack<Object>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    Toast.makeText(TeaClsDetailActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                    // Switches playback to the local file just uploaded instead of a server
                    // address.
                    url = file.getAbsolutePath();
                    unloadVideoAdpater.setAdd(0);
                    getClassWork();
                    // The temporary frame is removed only after a successful upload; after a
                    // failure it stays until the next save overwrites it.
                    tempFirstVideofile.delete();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    ShowUtil.closeProgressDialog();
                    Toast.makeText(TeaClsDetailActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads both video and homework on every resume, so returning from AddHomeWorkActivity
     * updates isAddHw and the homework views.
     */
    @Override
    public void onResume() {
        super.onResume();
        getClassVideo();
        getClassWork();
    }
}
