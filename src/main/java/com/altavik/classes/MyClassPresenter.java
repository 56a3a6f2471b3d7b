/*
 * Joins the class-list fragment to its repository. The constructor registers itself with both.
 * loadData(Context) stores the context and asks the repository for data keyed by the "mine_uid"
 * preference. The repository answers with loadData(List), which wraps the list in a new adapter
 * for the view. remove(position) sends a delete request and, if the status is true, drops that row
 * from the repository's list.
 */
package com.altavik.classes;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.MyClass;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClassPresenter implements MyClassContract.Presenter {

    MyClassContract.View view;
    private MyclassRePository mRepository;
    private MyclassAdapter adapter;
    private Context context;
    /**
     * Registering with the view and the repository here is what lets both call back into this
     * presenter.
     */
    public MyClassPresenter(MyClassContract.View view,MyclassRePository repasitory){
        this.view = view;
        this.mRepository = repasitory;
        view.setPresenter(this);
        mRepository.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadData(List<MyClass.DataBean> datas) {
        // Uses the context stored by loadData(Context), so that method must have run first; a new
        // adapter is built on every load.
        adapter = new MyclassAdapter(context,datas,this);
        view.loadData(adapter);
    }

    @Override
    public void loadData(Context context) {
        this.context = context;
        mRepository.getData(SPStaticUtils.getString("mine_uid"));
    }

    @Override
    public void remove(final int position) {
        AjaxParams params = new AjaxParams();
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        // The class id is looked up by row position in the repository list, the same list object
        // the adapter displays.
        params.put("class_id", mRepository.getclass_id(position));
        HttpUtil.del_class(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean resultFlag, String resultErr, JSONObject object) {
                try {
                    // The adapter holds a reference to the repository list, so removing the item
                    // there and calling notifyDataSetChanged updates the rows.
                    if (object.getBoolean("status")){
                        mRepository.remove(position);
                        adapter.notifyDataSetChanged();
                    }else{
                        // On a false status the server's msg text is shown and the list is left as
                        // it was.
                        Toast.makeText(view.getContext(),object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
