/*
 * Drives the profile tab: it shows the signed-in user's nickname, counts, avatar, VIP badge and
 * role, and sends taps on profile items and two module grids to other screens. Setup in
 * isAllDevice registers with EventBus, fills both module lists and their adapters, draws any
 * cached user JSON and then calls getPersonData. getPersonData's result goes through
 * updateUserInfoView, which redraws the views and, for server data, writes the profile back to
 * preferences. Changing the avatar is a chain of steps. Tapping the avatar prepares photoUri and a
 * popup, and the popup starts the camera or the gallery. onActivityResult then hands the image to
 * the system crop activity, which writes to photoUri. The crop result triggers updatePerson, which
 * uploads the file and fetches the profile again.
 */
package com.altavik.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.view.fragment.BaseFragment;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ModuleItem;
import com.velmetia.EventData;
import com.lorraro.UpdatePersonInfo;
import com.glide.GlideUtil;
import com.net.RetrofitManager;
import com.utils.PreferenceUtil;
import com.youth.xframe.XFrame;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.mine.model.User;
import com.altavik.mine.playlist.MyPlayListActivity;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.net.ApiService;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JFileKit;
import com.altavik.utils.Response;
import com.altavik.utils.TextUtil;
import com.altavik.widget.CustomDialog;
import com.altavik.widget.MyMusicPopuWindow;
import com.altavik.widget.NoScrollGridView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mt.zhouzhihao.base.BaseHtmlActivity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so one onClick serves both the ButterKnife-bound views and the
 * popup buttons, which the my_heads case wires to this listener by hand.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so the three
     * values must stay distinct.
     */
    private final int PIC_FROM_CAMERA = 1;
    private final int PIC_FROM＿LOCALPHOTO = 0;
    private static final int PIC_CROP = 2;

    /**
     * Views bound by ButterKnife in isAllDevice; they are null until that bind runs, and
     * updateUserInfoView writes to them, so it must not run earlier.
     */
    @BindView(R.id.my_heads)
    ImageView imageHeadimg;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.record_num)
    TextView recordNumTV;
    @BindView(R.id.identity)
    TextView identity;
    @BindView(R.id.guanzhu_num)
    TextView guanzhuNum;
    @BindView(R.id.fans_num)
    TextView fansNum;
    @BindView(R.id.vip_sign)
    TextView vipSign;

    /**
     * Heading, grid and divider of the distribution modules; updateUserInfoView shows or hides
     * these three together, based on role and salesman level.
     */
    @BindView(R.id.gv_title)TextView gvTitle;
    @BindView(R.id.fenxiao_gv)NoScrollGridView fenxiaoGV;
    @BindView(R.id.other_gv)NoScrollGridView other_gv;
    @BindView(R.id.member_divide)View memberDivide;
    @BindView(R.id.head_middle_text)TextView headMiddleText;


    /**
     * Last profile from the server, set in getPersonData's onNext; the discount code dialog and
     * onClickCopy read it, and it stays null until a fetch succeeds.
     */
    private User user;
    PreferenceUtil preferceUtil;
    Context context;
    /**
     * Reloaded from SPStaticUtils in isAllDevice, onResume and onHiddenChanged, then appended as
     * query parameters to the web pages opened from the items and the distribution grid.
     */
    String userid, token;
    View contentView;
    /**
     * Created anew on each avatar tap; the camera, gallery, blank-area and cancel buttons dismiss
     * it.
     */
    MyMusicPopuWindow headPopuWindow;
    BaseAdapter moduleBaseAdapter, baseModuleBaseAdapter;
    /**
     * Cache file upload.jpeg that the camera and the crop write to and that updatePerson uploads;
     * photoUri below is its uri for other apps, and both are set in the my_heads case.
     */
    File picFile;
    private Uri photoUri;
    /**
     * Items of the distribution grid, rebuilt from moduleImg and moduleName on every
     * updateUserInfoView call; baseModules, behind the second grid, is filled once in isAllDevice.
     */
    List<ModuleItem>modules = new ArrayList<>();
    List<ModuleItem>baseModules = new ArrayList<>();
    private static final String TAG = "MyFragment";

    public MyFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_layout_my;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取剪切图片的意图
     */
    public Intent getCropImageIntent(Uri uri) {
        // Targets the system crop action on the given source uri; the cropped image goes to
        // photoUri, so photoUri must already be set, and after a camera shot source and output are
        // the same file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        setIntentParams(intent);
        return intent;
    }

    /**
     * intent设置参数
     */
    private void setIntentParams(Intent intent) {
        //当Intent与外部文件交互的时候，设置适当的标记来授权访问
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Write permission lets the crop app save into photoUri, which on Android 7 and later is a
        // FileProvider content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Asks for a 1:1 crop scaled to 600 by 600 pixels; return-data false keeps the bitmap out
        // of the result intent, so the image is read back from the EXTRA_OUTPUT file instead.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The grant flags reach the output uri only through the clip data.
        intent.setClipData(ClipData.newRawUri("", photoUri));
        // JPEG output matches the upload.jpeg name that updatePerson sends to the server.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    @Override
    @OnClick({R.id.ll_photo_audits, R.id.bt_photos_audit, R.id.bt_tackphotos_audit, R.id.bt_photos_cancal,
            R.id.my_heads, R.id.my_gz_linear, R.id.my_fans_linear, R.id.item06, R.id.item09,R.id.item12
            ,R.id.item03,R.id.item04,R.id.item00,R.id.item15,R.id.person_rl})
    @Optional
    public void onClick(View view) {
        // @Optional lets ButterKnife bind this method even when some listed ids are missing from
        // the fragment layout, such as the four popup buttons that only exist in my_head_upload.
        switch (view.getId()) {
            case R.id.bt_photos_audit:
                // Requests CAMERA first; only on grant is the capture intent started, with
                // full-size output written to photoUri, and its result comes back as
                // PIC_FROM_CAMERA.
                XPermission.requestPermissions(context, 0, new String[]{Manifest.permission.CAMERA},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {

                                // This button lives in the popup, so headPopuWindow was created by
                                // the my_heads case before it could be tapped.
                                if (headPopuWindow.isShowing()) {
                                    headPopuWindow.dismiss();
                                }
                                Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                openCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                startActivityForResult(openCamera, PIC_FROM_CAMERA);
                            }

                            @Override
                            public void onPermissionDenied() {
                                // On denial no camera intent is started; XPermission only shows
                                // its tips dialog.
                                XPermission.showTipsDialog(getActivity());
                            }
                        });

                break;
            case R.id.bt_photos_cancal:
                // The popup is dismissed without any intent being started, so picFile and photoUri
                // stay prepared but unused.
                if (headPopuWindow != null) {
                    headPopuWindow.dismiss();
                }
                break;
            case R.id.bt_tackphotos_audit:
                if (headPopuWindow.isShowing()) {
                    headPopuWindow.dismiss();
                }
                // The gallery pick returns the chosen image's uri in the result data, handled
                // under PIC_FROM＿LOCALPHOTO; nothing is written to photoUri at this step.
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
                /**
                 * 如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
                 */
                openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(openAlbumIntent, PIC_FROM＿LOCALPHOTO);
                break;
            case R.id.ll_photo_audits://点击空白区域立即消失
                if (headPopuWindow.isShowing()) {
                    headPopuWindow.dismiss();
                }
                break;
            // Inflates the upload popup, routes its four buttons to this same onClick, and shows
            // it.
            case R.id.my_heads:
                // 用于填充popupWindow布局的View
                contentView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_head_upload, null);
                contentView.findViewById(R.id.ll_photo_audits).setOnClickListener(this);
                contentView.findViewById(R.id.bt_photos_audit).setOnClickListener(this);
                contentView.findViewById(R.id.bt_tackphotos_audit).setOnClickListener(this);
                contentView.findViewById(R.id.bt_photos_cancal).setOnClickListener(this);
                headPopuWindow = new MyMusicPopuWindow(getActivity(), contentView);
                headPopuWindow.showMyMusicPopupWindow(contentView);

                // The target file is prepared while the popup opens, so photoUri is set before any
                // popup button can start the camera or the crop; the same file is reused for every
                // upload, and a createNewFile failure is only printed.
                File dir = new File(JFileKit.getDiskCacheDir(getContext()));
                if (!dir.exists()) {  //判断文件夹是否存在
                    dir.mkdirs();    //创建文件夹
                }
                picFile = new File(dir, "upload.jpeg");
                if (!picFile.exists()) {  //判断文件是否存在
                    try {
                        picFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // From Android 7 another app (camera, crop) may only be handed a content uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority must match a FileProvider registered for this package whose
                    // paths cover the cache directory; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", picFile);
                } else {
                    photoUri = Uri.fromFile(picFile);
                }

                break;
            case R.id.my_gz_linear:
                // Follows and fans open the same route; only the title and showType differ, 2 for
                // follows and 1 for fans.
                ARouter.getInstance().build("/app/MyGzActivity").withString("title", "我的关注").withString("showType", "2").navigation();
                break;
            case R.id.my_fans_linear:
                ARouter.getInstance()
                        .build("/app/MyGzActivity")
                        .withString("title", "我的粉丝")
                        .withString("showType", "1")
                        .navigation();
                break;
            case R.id.item00:
                // Opens a web page in BaseHtmlActivity with userid and token in the query; these
                // are the values last read from SPStaticUtils.
                Intent it = new Intent(context, BaseHtmlActivity.class);
                it.putExtra("url","http://portal.example/wap.php?id=52&lang=cn&userid="+userid+"&token="+token);
                it.putExtra("title","我的机构");
                startActivity(it);
                break;

            case R.id.item03:
                // ExecPianoLogActivity takes its tab as a string position: items 03 and 04 pass 3
                // and 4, and the second grid passes 1 and 2.
                Intent intent01 = new Intent(getContext(), ExecPianoLogActivity.class);
                intent01.putExtra("position","3");
                startActivity(intent01);
                break;
            case R.id.item04:
                Intent intent00 = new Intent(getContext(), ExecPianoLogActivity.class);
                intent00.putExtra("position","4");
                startActivity(intent00);
                break;

            case R.id.item06:
                startActivity(new Intent(getContext(), MyMoneyParcelActivity.class));
                break;
            case R.id.item09:
                // Items 09 and 12 open the same reservation screen, with status 0 and 1
                // respectively.
                Intent intent1 = new Intent(getContext(), MyReservationActivity.class);
                intent1.putExtra("status","0");
                startActivity(intent1);
                break;
            case R.id.item15:
                // Same page host pattern as the other web entries: userid and token are
                // concatenated into the url extra.
                Intent intent4 = new Intent(context, MyIntegralActivity.class);
                intent4.putExtra("url","http://app.example//html/Integral/integral.html?userid="+userid+"&token="+token);
                intent4.putExtra("title","我的积分");
                startActivity(intent4);

                break;
            case R.id.item12:
                Intent intent2 = new Intent(getContext(), MyReservationActivity.class);
                intent2.putExtra("status","1");
                startActivity(intent2);
                break;
            case R.id.person_rl:
                // Opens the personal info screen through an ARouter path rather than a class
                // reference.
                ARouter.getInstance()
                        .build("/app/PersonalActivity")
                        .navigation();
                break;
        }
    }

    /**
     * Fetches the profile on an IO thread and handles the result on the main thread. Errors are
     * only logged, so whatever the views showed from the cache stays on screen.
     */
    private void getPersonData() {
        HttpUtil.getInstance().newInstence()
                .my_data("User", "my_data",true,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<User>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<User> response) {

                        //更新UI
                        MyFragment.this.user=response.data;
                        // Serialises back to JSON because updateUserInfoView takes the same string
                        // form as the cached copy; ifSave true then writes it to preferences.
                        updateUserInfoView(GsonUtils.toJson(response.data),true);
                        // Posted sticky, so a subscriber that registers later still receives the
                        // latest avatar url under this event code.
                        EventBus.getDefault().postSticky(new EventData<>("code_minecode_update_home_avatar", MyFragment.this.user.getHeaderimg()));

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getPersonData onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Runs on the main thread whenever an UpdatePersonInfo event is posted, including the one from
     * updatePerson's onComplete, and refetches the profile so the new avatar and data show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadImageUpdate(UpdatePersonInfo info) {
        getPersonData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PIC_FROM_CAMERA://调用相机返回
                // The camera result carries no image data; the shot is already in picFile, so it
                // is cropped in place through photoUri.
                if (photoUri != null) {
                    Intent intent = getCropImageIntent(photoUri);
                    startActivityForResult(intent, PIC_CROP);
                }
                break;
            case PIC_FROM＿LOCALPHOTO:// 调用相册返回
                // Only a pick that returned a uri goes on to the crop; a pick with no data stops
                // the chain here.
                if (null != data && null != data.getData()) {
                    Intent intent = getCropImageIntent(data.getData());
                    startActivityForResult(intent, PIC_CROP);
                }
                break;
            case PIC_CROP:
                // The crop wrote into photoUri, whose file is picFile, the file updatePerson
                // reads.
                if (photoUri != null) {
                    updatePerson();
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            preferceUtil = new PreferenceUtil(context);
            String user = preferceUtil.getUserJson();
            if (!TextUtils.isEmpty(user)) {
                updateUserInfoView(user,false);
            }
            userid = SPStaticUtils.getString("mine_uid");
            token = SPStaticUtils.getString("mine_key_token");
            getPersonData();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // Unlike onHiddenChanged, this redraws from the cache and reloads userid and token without
        // a server call; it relies on the preferceUtil that isAllDevice creates.
        super.onResume();
        String user = preferceUtil.getUserJson();
        if (!TextUtils.isEmpty(user)) {
            updateUserInfoView(user,false);
        }
        userid = SPStaticUtils.getString("mine_uid");
        token = SPStaticUtils.getString("mine_key_token");
    }

    /**
     * Parallel arrays: index i pairs moduleImg[i] with moduleName[i] and becomes the item's
     * position, which the grid click switches on. For example, index 4 is the discount code entry
     * handled as case 4, so both arrays must keep the same length and order.
     */
    private int[] moduleImg = {R.drawable.icon_team,R.drawable.icon_invite, R.drawable.icon_coin,R.drawable.icon_account, R.drawable.icon_discount};
    private String[] moduleName = {"我的团队","成员邀请","我的乐币","账号管理","我的优惠码"};


    /**
     * Eight parallel entries whose indexes 0 to 7 become the positions the second grid's click
     * switch handles.
     */
    private int[] baseModuleImg = {R.drawable.icon_vip,R.drawable.icon_list, R.drawable.icon_collect,
            R.drawable.icon_date,R.drawable.icon_record, R.drawable.icon_task, R.drawable.icon_authentication,R.drawable.icon_printing};
    private String[] baseModuleName = {"VIP会员","我的曲单","我的收藏","练琴日志","乐谱浏览","我的作业","认证管理","打印曲目"};

    @Override
    public void isAllDevice(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        preferceUtil = new PreferenceUtil(getContext());
        userid = SPStaticUtils.getString("mine_uid");
        token = SPStaticUtils.getString("mine_key_token");
        context = getActivity();

        // Initial fill with every item visible; updateUserInfoView later clears and rebuilds this
        // list.
        for(int i = 0;i<moduleName.length;i++){
            modules.add(new ModuleItem(moduleImg[i],moduleName[i],true,i));
        }

        for(int j = 0;j<baseModuleName.length;j++){
            baseModules.add(new ModuleItem(baseModuleImg[j],baseModuleName[j],true,j));
        }

        // Each cell is inflated anew from module_item. An item marked not visible gets 0 by 0
        // layout params, so it takes no space but keeps its index.
        moduleBaseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return modules.size();
            }

            @Override
            public Object getItem(int position) {
                return modules.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(context).inflate(R.layout.module_item,null);
                ImageView imageView = view.findViewById(R.id.module_img);
                imageView.setImageResource(modules.get(position).getRes());
                TextView textView = view.findViewById(R.id.module_name);
                textView.setText(modules.get(position).getModuleName());
                if(modules.get(position).isVisiable()){
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                }else{
                    view.setLayoutParams(new LinearLayout.LayoutParams(0,0));
                }
                return view;
            }
        };
        fenxiaoGV.setAdapter(moduleBaseAdapter);
        fenxiaoGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap is handled inside AppUtils.isVip's action. The switch reads the item's
                // stored position rather than the grid index i, because updateUserInfoView can
                // remove item 2. After that removal, grid index 2 holds position 3, so tapping it
                // opens account management, not 我的乐币.
                AppUtils.isVip(context, new AppUtils.VipAction() {
                    @Override
                    public void action() {
                        switch(modules.get(i).getPosition()){
                            case 0 :// 我的团队
                                Intent intent = new Intent(context, MyIntegralActivity.class);
                                // Each distribution page adds the device's Android ID and
                                // t_leixin=1 to userid and token.
                                intent.putExtra("url","http://app.example//html/distribution/myTeam.html?userid="+userid+"&token="+token+"&t_shebei="+ DeviceUtils.getAndroidID()+"&t_leixin=1");
                                intent.putExtra("title","我的团队");
                                startActivity(intent);
                                break;
                            case 1://成员邀请
                                Intent intent1 = new Intent(context, MemberActivity.class);
                                intent1.putExtra("url","http://app.example//html/distribution/invitation.html?userid="+userid+"&token="+token+"&t_shebei="+ DeviceUtils.getAndroidID()+"&t_leixin=1&invite_code="+preferenceUtil.getInvitation_code());
                                intent1.putExtra("title","成员邀请");
                                startActivity(intent1);
                                break;
                            case 2 ://我的乐币
                                Intent intent2 = new Intent(context, MyIntegralActivity.class);
                                intent2.putExtra("url","http://app.example//html/distribution/myLB.html?userid="+userid+"&token="+token+"&t_shebei="+ DeviceUtils.getAndroidID()+"&t_leixin=1");
                                intent2.putExtra("title","我的乐币");
                                startActivity(intent2);
                                break;
                            case 3://账号管理
                                Intent intent3 = new Intent(context, MyIntegralActivity.class);
                                intent3.putExtra("url","http://app.example//html/distribution/modify.html?userid="+userid+"&token="+token+"&t_shebei="+ DeviceUtils.getAndroidID()+"&t_leixin=1");
                                intent3.putExtra("title","账户管理");
                                startActivity(intent3);
                                break;
                            case 4://优惠码
                                // No dialog is shown until a server fetch has filled user, since
                                // the dialog needs its discount code.
                                if (user == null) {
                                    break;
                                }
                                final Dialog dialog = new CustomDialog.Builder(context).create();
                                View layout = LayoutInflater.from(context).inflate(R.layout.youhuima_layout_dialog, null);
                                TextView textView = layout.findViewById(R.id.youhuima);
                                textView.setText(user.getDiscounts_code());
                                // The copy button copies the code through onClickCopy and then
                                // closes the dialog.
                                layout.findViewById(R.id.copy_youhuima).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onClickCopy();
                                        dialog.dismiss();

                                    }
                                });
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setContentView(layout);
                                dialog.show();
                                break;
                        }
                    }
                });

            }
        });

        baseModuleBaseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return baseModules.size();
            }

            @Override
            public Object getItem(int position) {
                return baseModules.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(context).inflate(R.layout.module_item,null);
                ImageView imageView = view.findViewById(R.id.module_img);
                imageView.setImageResource(baseModules.get(position).getRes());
                TextView textView = view.findViewById(R.id.module_name);
                textView.setText(baseModules.get(position).getModuleName());
                if(baseModules.get(position).isVisiable()){
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                }else{
                    view.setLayoutParams(new LinearLayout.LayoutParams(0,0));
                }
                return view;
            }
        };
        other_gv.setAdapter(baseModuleBaseAdapter);
        other_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The switch reads each item's stored position; baseModules is never reordered, so
                // here it equals the grid index.
                switch(baseModules.get(i).getPosition()){
                    case 0:// vip 会员
                        Intent intent = new Intent(context, MyVipActivity.class);
                        startActivity(intent);
                        break;
                    case 1: // 我的曲单
                        Intent intent1 = new Intent(context, MyPlayListActivity.class);
                        startActivity(intent1);
                        break;
                    case 2 :// 我的收藏
                        startActivity(new Intent(getContext(), MySaveActivity.class));
                        break;

                    case 3: //练琴日志
                        Intent intent6 = new Intent(context, ExecPianoLogActivity.class);
                        intent6.putExtra("position","1");
                        startActivity(intent6);
                        break;
                    case 4: //乐谱浏览
                        Intent intent4 = new Intent(getContext(), ExecPianoLogActivity.class);
                        intent4.putExtra("position","2");
                        startActivity(intent4);
                        break;
                    case 5://我的作业
                        // Homework and printed songs are opened by ARouter path, the others by
                        // activity class.
                        ARouter.getInstance().build("/my/homework").navigation();
                        break;
                    case 6: // 认证管理
                        startActivity(new Intent(getContext(), ConfirmCreditActivity.class));
                        break;
                    case 7:// 打印曲目
                        ARouter.getInstance()
                                .build("/song/BoughtSongsActivity")
                                .navigation();

                        break;
                }
            }
        });

        //获取本地存储的用户信息
        String user = preferceUtil.getUserJson();
        if (!TextUtils.isEmpty(user)) {
            updateUserInfoView(user,false);
        }
        // Cached data is drawn first so the screen fills at once; the server response then redraws
        // it and saves it.
        getPersonData();
    }

    /**
     * Copies the current user's discount code to the clipboard and shows a toast; the discount
     * dialog calls it only after checking that user is set.
     */
    public void onClickCopy() {
        ClipboardManager clipboard = (ClipboardManager) XFrame.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(user.getDiscounts_code());
        XToast.info("复制成功，可以发给朋友们了。");
    }


    /**
     * Renders a user from JSON, either cached (ifSave false) or fresh from the server (ifSave
     * true). It first resets modules to all five entries so that an earlier removal is undone. If
     * parsing yields null, it returns after that reset and leaves the views untouched.
     */
    private void updateUserInfoView(String detail,boolean ifSave) {
        modules.clear();
        for(int i = 0;i<moduleName.length;i++){
            modules.add(new ModuleItem(moduleImg[i],moduleName[i],true,i));
        }
        User user = GsonUtils.toObject(detail,User.class);
        if (user==null) {
            return;
        }
        String nick = user.getNick();
        userName.setText(nick);
        if (user.isIs_vip()) {
            vipSign.setVisibility(View.VISIBLE);
        } else {
            vipSign.setVisibility(View.GONE);
        }
        String juese = user.getJuese();

        recordNumTV.setText(user.getRecording_num());
        guanzhuNum.setText(user.getGuanzhu());
        fansNum.setText(user.getFans());

        // An empty avatar url falls back to the bundled default image.
        if (!TextUtil.isEmpty(user.getHeaderimg())) {
            GlideUtil.loadAvatarUrl(user.getHeaderimg(), imageHeadimg);
        } else {
            GlideUtil.loadLocalImage(imageHeadimg, R.drawable.ic_default_avatar);
        }
        String salesman = "";

        // Distribution section for roles other than 1. Salesman 1 labels the user 销售员. Otherwise,
        // commission level 1 or 2 keeps module 2 and sets a tier label, while level 3 removes it.
        // For example, juese 2, salesman 0 and level 3 give four grid entries and the text
        // 学琴易认证：总裁会员. Other levels leave the label empty and hide the section. A null salesman
        // leaves the section's visibility as it was.
        if(juese!=null){
            if(!juese.equals("1")) {
                if (user.getSalesman() != null) {
                    if (user.getSalesman().equals("1")) {
                        salesman = "销售员";
                    } else {
                        if (user.getCommission_level() != null) {
                            String commission_level = user.getCommission_level();

                            switch(commission_level){
                                case "1":
                                    modules.get(2).setVisiable(true);
                                    salesman="天使会员";
                                    break;
                                case "2":
                                    modules.get(2).setVisiable(true);
                                    salesman="总监会员";
                                    break;
                                case "3":
                                    modules.remove(2);
                                    salesman = "总裁会员";
                                    break;

                            }

                            if (!TextUtil.isEmpty(salesman)) {

                                gvTitle.setVisibility(View.VISIBLE);
                                fenxiaoGV.setVisibility(View.VISIBLE);
                                // The divider is shown only on non-tablet devices, while the
                                // heading and grid show on both.
                                if(!AppUtils.isPad(context)) {
                                    memberDivide.setVisibility(View.VISIBLE);
                                }
                            } else {
                                gvTitle.setVisibility(View.GONE);
                                fenxiaoGV.setVisibility(View.GONE);
                                memberDivide.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Repeats the visibility decision so the salesman 1 case, which skips the
                    // commission block, also shows the section.
                    if (!TextUtil.isEmpty(salesman)) {
                        gvTitle.setVisibility(View.VISIBLE);
                        fenxiaoGV.setVisibility(View.VISIBLE);
                        if(!AppUtils.isPad(context)) {
                            memberDivide.setVisibility(View.VISIBLE);
                        }
                    } else {
                        gvTitle.setVisibility(View.GONE);
                        fenxiaoGV.setVisibility(View.GONE);
                        memberDivide.setVisibility(View.GONE);
                    }
                    // Refreshes the grid after modules was rebuilt and possibly shortened.
                    moduleBaseAdapter.notifyDataSetChanged();

                }

            }
        }
        // 没有角色时按未知角色处理
        switch (juese == null ? "" : juese) {
            // Role 1 shows the student label and hides the distribution section; roles 2 and 3
            // prefer the salesman label over their plain label, and any other role leaves the
            // identity text unchanged.
            case "1":
                identity.setText("身份：学员");

                gvTitle.setVisibility(View.GONE);
                fenxiaoGV.setVisibility(View.GONE);
                memberDivide.setVisibility(View.GONE);
                break;
            case "2":
                if (!TextUtil.isEmpty(salesman)) {
                    identity.setText("学琴易认证：" + salesman);
                } else {
                    identity.setText("身份：老师");
                }

                break;
            case "3":
                if (!TextUtil.isEmpty(salesman)) {
                    identity.setText("学琴易认证：" + salesman);
                } else {
                    identity.setText("身份：校长");
                }
                break;
        }


        //存数据
        if(ifSave){
            // Only server data is saved, so the cached JSON that the lifecycle methods read back
            // is always the last fetched profile; avatar and nickname are also stored in
            // SPStaticUtils.
            preferceUtil.savePreference("juese",user.getJuese());
            preferceUtil.savePreference("isVip",user.isIs_vip());
            preferceUtil.savePreference("invitation_code",user.getInvitation_code());
            preferceUtil.savePreference("user_json",GsonUtils.toJson(user));
            preferceUtil.savePreference("discount_code",user.getDiscounts_code());
            SPStaticUtils.put("mine_key_avatar",user.getHeaderimg());
            SPStaticUtils.put("mine_key_nick_name",user.getNick());
        }
    }

    /**
     * Uploads picFile as the multipart field file under its own name, passing only the parts to
     * edit_userdata. onNext refetches the profile, and onComplete posts UpdatePersonInfo. This
     * fragment also receives that event, so onHeadImageUpdate starts a second getPersonData.
     */
    private void updatePerson() {
        RequestBody description = RequestBody.create( MultipartBody.FORM, picFile);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", picFile.getName(), description)
                .build();
        List<MultipartBody.Part> parts = requestBody.parts();
        RetrofitManager.getInstance()
                .getApiService(ApiService.class)
                .edit_userdata("User", "edit_userdata",parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response o) {
                        getPersonData();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        EventBus.getDefault().post(new UpdatePersonInfo());

                    }
                });
    }

    /**
     * No ViewModel is used here; both getViewModel overrides return null.
     */
    @Override
    public <T extends ViewModel> T getViewModel(AppCompatActivity activity, Class<T> c) {
        return null;
    }

    @Override
    public <T extends ViewModel> T getViewModel(Fragment fragment, Class<T> c) {
        return null;
    }

    @Override
    public void isTablet(Bundle savedInstanceState) {

    }

    @Override
    public void isPhone(Bundle savedInstanceState) {
        enterSettingsByPhone();
    }


    private void enterSettingsByPhone(){
        rootView.findViewById(R.id.right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/app/SettingActivity").navigation();
            }
        });
    }
}
