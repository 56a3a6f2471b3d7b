/*
 * Lists the students' homework for one class, given by the kid extra, and opens the grading screen
 * for a student who has handed in work. getClassNotes asks for the list once and fills two lists
 * that match by index. beanlist holds what each row shows, and worklist holds the parsed
 * submission or null. The row click reads both at the tapped position, so they must keep the same
 * length and order as the adapter's rows.
 */
package com.altavik.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.entity.CorrectHomeWorkBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.adapter.CorrectHwAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.R;

public class CorrectsHomeWorkActivity extends BaseActivity {
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @ViewInject(com.altavik.R.id.correct_hw_listView)
    ListView correctHwListView;//待批改作业列表
    CorrectHwAdapter correntHwAdapter;
    String kid;
    List<CorrectHomeWorkBean.DataBean> beanlist = new ArrayList<>();
    /**
     * Parallel to beanlist: each parsed record adds exactly one entry to each list, with null here
     * when the record has no work object.
     */
    List<CorrectHomeWorkBean.DataBean.WorkBean> worklist = new ArrayList<>();
    /**
     * work, wid and qplong are overwritten on each loop pass and end up holding the values of the
     * last record.
     */
    String work;
    String wid;
    String qplong;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.correct_home_work);
        ViewUtils.inject(this);
        initView();
        getClassNotes();
        correctHwListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Rows marked as not handed in are ignored, as are rows with null work; a work value
            // exactly five characters long gets neither the suffix nor a parsed object, so its row
            // looks normal but a tap does nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // worklist holds null for entries without submitted work
                if (!beanlist.get(position).getNickname().contains("还没交") && worklist.get(position) != null) {
                    Intent intent = new Intent(CorrectsHomeWorkActivity.this, TeacherCommentActivity.class);
                    // The grading screen reads the submission's wid as "hid", and its student as "student_id".
                    intent.putExtra("student_id", worklist.get(position).getStudent_id());
                    // The same extras go out whatever the status is: the submission's wid, star,
                    // flower and content, so the grading screen receives whatever stars, flowers
                    // and comment the submission already has.
                    if (worklist.get(position).getStatus().equals("2")) {
                        intent.putExtra("hid", worklist.get(position).getWid());
                        intent.putExtra("star", worklist.get(position).getStar());
                        intent.putExtra("flower", worklist.get(position).getFlower());
                        intent.putExtra("content", worklist.get(position).getContent());
                    } else {
                        intent.putExtra("hid", worklist.get(position).getWid());
                        intent.putExtra("star", worklist.get(position).getStar());
                        intent.putExtra("flower", worklist.get(position).getFlower());
                        intent.putExtra("content", worklist.get(position).getContent());
                    }
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Routes the back button through onKeyDown as a back key press.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
                break;
        }
    }

    private void initView() {
        middleText.setText("批改作业");
        // kid must be set before getClassNotes runs, since the request sends it; onCreate calls
        // initView first.
        kid = getIntent().getStringExtra("kid");
    }

    //待批改作业列表
    private void getClassNotes() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("userid", userid);
        ajaxParams.put("token", token);
        ajaxParams.put("kid", kid);
        HttpUtil.homeWorkList(ajaxParams, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isDebug, String ret, JSONObject object) {
                try {
                    if (object != null && object.getString("status").equals("true")) {
                        JSONArray temp = object.getJSONArray("data");
                        if (temp != null && temp.length() > 0) {
                            for (int i = 0; i < temp.length(); i++) {
                                JSONObject object1 = temp.getJSONObject(i);
                                // getString returns the work value as text even when it is an
                                // object, so its length tells an object apart from a short value:
                                // under five characters means not handed in, over five means a
                                // submission to parse.
                                work = object1.getString("work");
                                CorrectHomeWorkBean.DataBean dataBean = new CorrectHomeWorkBean.DataBean();
                                dataBean.setImg(object1.getString("img"));
                                if (work.length() < 5) {
                                    dataBean.setNickname(object1.getString("nickname") + "(该同学还没交学作业)");
                                } else {
                                    dataBean.setNickname(object1.getString("nickname"));
                                }
                                dataBean.setSongs_name(object1.getString("songs_name"));
                                dataBean.setType(object1.getString("type"));
                                if (work.length() > 5) {
                                    JSONObject objectQp = object1.getJSONObject("work");
                                    // The object is read twice: GsonUtils builds the WorkBean kept
                                    // for clicks, while wid, status and long_time are read
                                    // directly for the row text.
                                    CorrectHomeWorkBean.DataBean.WorkBean workBean = GsonUtils.toObject(objectQp.toString(), CorrectHomeWorkBean.DataBean.WorkBean.class);
                                    wid = objectQp.getString("wid");
                                    String status = objectQp.getString("status");
                                    qplong = objectQp.getString("long_time");
                                    dataBean.setPlayer_time(qplong);
                                    // Status "2" replaces the nickname with the name plus a graded
                                    // suffix.
                                    if (status.equals("2")) {
                                        dataBean.setNickname(object1.getString("nickname") + "(已批改)");
                                    }
                                    worklist.add(workBean);
                                } else {
                                    // Without a submission the row shows a zero play time, and
                                    // worklist gets a null so that indices still match beanlist.
                                    dataBean.setPlayer_time("00:00:00");
                                    worklist.add(null);
                                }
                                // Nothing between the worklist add and this line can throw, so a
                                // JSONException leaves both lists the same length.
                                beanlist.add(dataBean);
                            }
                        }
                        // The adapter is set only after the whole array has parsed; a
                        // JSONException skips this, and the list gets no adapter.
                        correntHwAdapter = new CorrectHwAdapter(CorrectsHomeWorkActivity.this, beanlist);
                        correctHwListView.setAdapter(correntHwAdapter);
                    } else if (object != null && object.getString("status").equals("false")) {
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; this screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
