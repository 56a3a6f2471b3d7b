/*
 * Drives the class-detail screen. It fetches a class's students page by page from the server,
 * keeps them in ClassDetailRepository, and hands the view a ClassDetailAdapter built over the
 * repository's list. The first page clears the store and creates the adapter; later pages append
 * and notify it, so every other call that touches adapter needs a first page to have loaded.
 * Single and multiple deletes use the same server call, and the local list and adapter change only
 * after the reply reports success.
 */
package com.altavik.classes;

import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ShowMyClass;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassDetailPresenter implements ClassDetailContract.Presenter {
    ClassDetailContract.View view;
    ClassDetailRepository repository;

    public ClassDetailPresenter(ClassDetailContract.View view, ClassDetailRepository classDetailRepository) {
        this.view=view;
        this.repository = classDetailRepository;
        view.setPresenter(this);
    }



    @Override
    public void subscribe() {
        loadStudent(view.getClassId());
    }

    private ClassDetailAdapter adapter;
    /**
     * Page to request next: loadMore raises it before the call and refresh resets it to 1. The
     * reply handler reads it when the reply arrives.
     */
    private int page=1;
    @Override
    public void loadStudent(String classId) {
        AjaxParams params = new AjaxParams();
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        params.put("class_id",classId);
        params.put("page",""+ page);
        params.put("key", view.getKey());
        HttpUtil.show_my_class(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                ShowMyClass smc = GsonUtils.toObject(t, ShowMyClass.class);
                if (page==1) {
                    repository.clearData();
                    repository.addList(smc.getData().getStudents());
                    adapter = new ClassDetailAdapter(view.getContext(),repository.getStudent());
                    view.setStudent(adapter);
                }
                else {
                    repository.addList(smc.getData().getStudents());
                    adapter.notifyDataSetChanged();
                    // A later page with fewer than 10 entries, for example 7 students on page 3,
                    // adds the footer. Page 1 never adds one here.
                    if (smc.getData().getStudents().size()<10) {
                        adapter.addFootView();
                    }
                }
                // Counts only the students loaded so far: two full pages of 10 plus a page of 3
                // gives 23.
                view.setStudentNum("共"+repository.getStudent().size()+"名学员");
            }
        });
    }

    @Override
    public void loadMore() {
        page++;
        loadStudent(view.getClassId());
    }

    @Override
    public void refresh() {
        page=1;

        loadStudent(view.getClassId());

    }

    @Override
    public void remove(final int position) {
        AjaxParams params = new AjaxParams();
        params.put("userid",SPStaticUtils.getString("mine_uid"));
        params.put("class_id",view.getClassId());
        params.put("stuid",repository.datas.get(position).getId());
        HttpUtil.del_stu(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean status, String t, JSONObject json) {

                try {
                    // The outcome depends on the status field in the JSON; the status argument
                    // passed to onSuccess is not read.
                    if (json.getBoolean("status")) {
                        repository.remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                    else {
                        Toast.makeText(view.getContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void deleteChange() {
        // Lets the repository change the check-box visibility flags, then rebinds every row so
        // ClassDetailAdapter shows or hides the boxes.
        repository.setCheckVisable();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeMul() {
        AjaxParams params = new AjaxParams();
        params.put("userid",SPStaticUtils.getString("mine_uid"));
        params.put("class_id",view.getClassId());
        // The repository supplies the selected students' ids as one value; after success the same
        // selection is removed locally.
        params.put("stuid",repository.getDelStudent());
        HttpUtil.del_stu(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean status, String t, JSONObject json) {
                try {
                    if (json.getBoolean("status")) {
                        repository.removeDelstudent();
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        view.toast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void backStatus() {
        repository.removeDelstudentStatus();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void unsubscribe() {
    }
}
