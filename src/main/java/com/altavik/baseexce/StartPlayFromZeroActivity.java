/*
 * Shows a course introduction using two independent requests keyed by the "cid" extra. The first
 * fills course and teacher details plus rows of star icons. The second fills mDatas with content
 * sections shown in a grid. onCreate creates the adapter over mDatas before firing either request,
 * so the content callback only needs to append and notify. The follow button toggles following the
 * course's teacher; it uses teacher_id and status saved by the introduction response and does
 * nothing until that response has set status.
 */
package com.altavik.baseexce;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.JiaoXueBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.JiaoXueContentAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.DensityUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartPlayFromZeroActivity extends BaseActivity {

    @ViewInject(R.id.head_middle_text)
    TextView middleText;

    @ViewInject(R.id.jian_jie_photo)
    ImageView jianJiePhoto;
    @ViewInject(R.id.text02)
    TextView classJianjie;
    @ViewInject(R.id.nickname)
    TextView nickName;
    @ViewInject(R.id.photo)
    ImageView photo;
    @ViewInject(R.id.teacher_jian_jie)
    TextView teacherJianJie;
    @ViewInject(R.id.add_gz)
    TextView addGz;
    @ViewInject(R.id.nan_yi_du_linear)
    LinearLayout nanYiDuLinear;
    @ViewInject(R.id.tui_jian_du_linear)
    LinearLayout tuiJianDuLinear;
    @ViewInject(R.id.isCost)
    TextView isCost;
    @ViewInject(R.id.back)
    ImageView back;

    @ViewInject(R.id.jiao_xue_gridView)
    GridView gridView;
    /**
     * Built over mDatas, the same list the content callback appends to.
     */
    JiaoXueContentAdapter jiaoXueContentAdapter;

    /**
     * Both are set by the introduction response and read by addGz. status "1" shows the followed
     * label and "2" the follow label; addGz flips it between the two after each successful
     * request.
     */
    String teacher_id;
    String status;
    private String cid;

    /**
     * Collects each non-empty section title, in the order the sections arrive.
     */
    List<String> titleString = new ArrayList<>();
    List<JiaoXueBean> mDatas = new ArrayList<JiaoXueBean>();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_piano_from_zero);
		ViewUtils.inject(this);
        cid = getIntent().getStringExtra("cid");
        // The adapter must exist before the requests start so the content callback has something
        // to notify. Until data arrives it shows the empty mDatas.
        jiaoXueContentAdapter = new JiaoXueContentAdapter(StartPlayFromZeroActivity.this,mDatas);
        gridView.setAdapter(jiaoXueContentAdapter);
        // The two requests run independently, and their replies may arrive in either order.
        getYueLiJianJie();
        getJiaoXueContent();
	}

    @OnClick({ R.id.back ,R.id.add_gz})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.add_gz:
                addGz();
                break;

            case R.id.back:
                // Routes through onKeyDown with KEYCODE_BACK, matching the hardware back key.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.ACTION_UP));
                break;
        }
    }

    /**
     * Requests the course introduction with cid and the inherited userid. It fills the header, the
     * description, the images, the teacher fields, the price label, the follow label and the two
     * star rows.
     */
    private void getYueLiJianJie()
    {
        AjaxParams params = new AjaxParams();
        params.put("cid", cid);
        params.put("userid",userid);
        HttpUtil.yueLiJianJie(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String errorNo, JSONObject obj) {
                // The success flag is not consulted here; the response's own "status" field
                // decides whether anything is shown.
                if (obj == null || obj.toString().equals(""))
                {
                    return;
                }
                try {
                    // Every field is read before any view is changed. A missing key therefore
                    // throws JSONException before any update, although teacher_id is already
                    // stored if the missing key comes after it.
                    if (obj.getString("status").equals("true"))
                    {
                        JSONObject jsonObject = obj.getJSONObject("data");
                        String name = jsonObject.getString("name");
                        String content = jsonObject.getString("content");
                        String img = jsonObject.getString("img");
                        String dlevel = jsonObject.getString("dlevel");//难易度
                        String degree = jsonObject.getString("degree");//推荐度
                        String is_cost = jsonObject.getString("is_cost");
                        teacher_id = jsonObject.getString("teacher_id");

                        String headerimg = jsonObject.getString("headerimg");
                        String nickname = jsonObject.getString("nickname");
                        String text = jsonObject.getString("text");
                        status = jsonObject.getString("status");
                        if (!TextUtils.isEmpty(name))
                        {
                            middleText.setText(name);
                        }

                        if (!TextUtils.isEmpty(content))
                        {
                            classJianjie.setText(content);
                        }

                        if (!TextUtils.isEmpty(img))
                        {
                            GlideUtil.setImageWithCrossfade(getApplicationContext(),img,jianJiePhoto);
                        }

                        if (!TextUtils.isEmpty(nickname))
                        {
                            nickName.setText(nickname);
                        }

                        if (!TextUtils.isEmpty(headerimg))
                        {
                            GlideUtil.setCircleGlides(getApplicationContext(),headerimg,photo);
                        }

                        if (!TextUtils.isEmpty(text))
                        {
                            teacherJianJie.setText(text);
                        }

                        // Only "1" (free label) and "2" (paid label) change the text; any other
                        // value leaves the layout's default.
                        if (!TextUtils.isEmpty(is_cost))
                        {
                            if (is_cost.equals("1"))
                            {
                                isCost.setText("免费");
                            }else if (is_cost.equals("2"))
                            {
                                isCost.setText("付费");
                            }
                        }

                        if (!TextUtils.isEmpty(status))
                        {
                            if (status.equals("1")){
                                addGz.setText("已关注");
                            }else if (status.equals("2"))
                            {
                                addGz.setText("加关注");
                            }
                        }

                        if (!TextUtils.isEmpty(dlevel))//难易度
                        {
                            // Adds one 20dp star per unit. Example: dlevel "3" appends three star
                            // views with ids 0, 1 and 2. The views are appended to the row, not
                            // replacing what is there.
                            int value = Integer.parseInt(dlevel);
                            for (int i =0; i<value;i++)
                            {
                                ImageView imageView = new ImageView(StartPlayFromZeroActivity.this);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        DensityUtil.dip2px(StartPlayFromZeroActivity.this,20),
                                        DensityUtil.dip2px(StartPlayFromZeroActivity.this,20));
                                // Only the difficulty stars get this 10-pixel top margin; the
                                // recommendation stars below have none.
                                layoutParams.topMargin=10;
                                imageView.setLayoutParams(layoutParams);
                                imageView.setImageResource(R.drawable.green_xing);
                                // The ids restart at 0 in each row, so the two rows share the same
                                // ids.
                                imageView.setId(i);
                                nanYiDuLinear.addView(imageView);
                            }
                        }

                        if (!TextUtils.isEmpty(degree))//推荐度
                        {
                            int value = Integer.parseInt(degree);
                            for (int i =0; i<value;i++)
                            {
                                ImageView imageView = new ImageView(StartPlayFromZeroActivity.this);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        DensityUtil.dip2px(StartPlayFromZeroActivity.this,20),
                                        DensityUtil.dip2px(StartPlayFromZeroActivity.this,20));
                                imageView.setLayoutParams(layoutParams);
                                imageView.setImageResource(R.drawable.green_xing);
                                imageView.setId(i);
                                tuiJianDuLinear.addView(imageView);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parsing errors are only logged; views set before the failure keep their new
                    // values.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows or unfollows the teacher. The same userid, token and teacher_id request is sent in
     * both directions, and the current status only decides how the reply is applied.
     */
    private void addGz()
    {
        // Ignores clicks until the introduction response has stored a status.
        if (TextUtils.isEmpty(status))
        {
            return;
        }
        AjaxParams params = new AjaxParams();
        params.put("userid",userid);
        params.put("token",token);
        params.put("tid",teacher_id);
        HttpUtil.addGzTeacher(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String errorNo, JSONObject obj) {
                if (!success)
                {
                    return;
                }
                // Only the success flag is checked; the reply body is not read. Example: status
                // "1" shows the unfollow toast, sets status to "2" and relabels the button as
                // follow.
                if (status.equals("1"))
                {
                    Toast("取消关注成功");
                    status = "2";
                    addGz.setText("加关注");
                }else if (status.equals("2"))
                {
                    Toast("关注成功");
                    status = "1";
                    addGz.setText("已关注");
                }
            }
        });
    }

    /**
     * Requests the course content for cid. Each element of "data" becomes one JiaoXueBean holding
     * its title and a list of ListBean items.
     */
    private void getJiaoXueContent()
    {
        AjaxParams params = new AjaxParams();
        params.put("cid",cid);
        HttpUtil.jiaoXueContent(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String errorNo, JSONObject obj) {
                if (obj == null || obj.toString().equals(""))
                {
                    return;
                }
                try {
                    String status = obj.getString("status");
                    if (status.equals("true"))
                    {
                        JSONArray jsonArray = obj.getJSONArray("data");
                        for (int i=0;i<jsonArray.length();i++)
                        {
                            JiaoXueBean jiaoXueBean = new JiaoXueBean();
                            if (jsonArray!=null&&jsonArray.length()>0)
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String title = jsonObject.getString("title");
                                if (!TextUtils.isEmpty(title))
                                {
                                    // Empty titles are kept out of titleString but are still set
                                    // on the bean.
                                    titleString.add(title);
                                }
                                jiaoXueBean.setTitle(title);
                                JSONArray jsonArray1 = jsonObject.getJSONArray("list");
                                List<JiaoXueBean.ListBean> listBeen = new ArrayList<JiaoXueBean.ListBean>();
                                for (int j=0; j<jsonArray1.length();j++)
                                {
                                    if (jsonArray1!=null&&jsonArray1.length()>0)
                                    {
                                        // Each list item is converted by Gson from its JSON text,
                                        // so the ListBean fields must match the item's keys.
                                        JiaoXueBean.ListBean listBe = GsonUtils.toObject(jsonArray1.getJSONObject(j).toString(),JiaoXueBean.ListBean.class);
                                        listBeen.add(listBe);
                                    }
                                }
                                jiaoXueBean.setList(listBeen);
                            }
                            // Appends to the list the adapter already holds, so the assignment
                            // below keeps the same reference.
                            mDatas.add(jiaoXueBean);
                        }
                        jiaoXueContentAdapter.mDatas = mDatas;
                        // Redraws the grid once, after all sections have been appended.
                        jiaoXueContentAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
