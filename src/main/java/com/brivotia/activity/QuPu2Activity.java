/*
 * Lists the items of a collection named by the "sid" extra in a RecyclerView. isAllDevice reads
 * sid, then sets up a VirtualLayoutManager whose DelegateAdapter wraps a single QuPu2Adapter. It
 * then requests the list once, with page 1 and the fixed value 500. On the main thread it hands
 * the data list to that adapter.
 */
package com.brivotia.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aib.modulequku.R;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.base.view.activity.BaseToolbarActivity;
import com.entity.BaseEntity;
import com.entity.QuPu2Entity;
import com.net.RetrofitManager;
import com.net.api.QukuApiService;
import com.brivotia.adapter.QuPu2Adapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

@Route(path = "/song/QuPu2Activity")
public class QuPu2Activity extends BaseToolbarActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    String sid;
    /**
     * Nothing here changes page, so only the first page is ever requested.
     */
    int page = 1;

    private void initView() {
        sid = getIntent().getStringExtra("sid");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_qu_pu2;
    }

    @Override
    public void isPhone(Bundle savedInstanceState) {
    }

    @Override
    public void isTablet(Bundle savedInstanceState) {
    }

    @Override
    public void isAllDevice(Bundle savedInstanceState) {
        // sid must be read before the request below, which passes it as the first argument.
        initView();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        rv.setLayoutManager(virtualLayoutManager);
        // The DelegateAdapter is built on the same VirtualLayoutManager that is set on rv, so both
        // must be that one instance.
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        final QuPu2Adapter quPu2Adapter = new QuPu2Adapter();
        delegateAdapter.addAdapter(quPu2Adapter);
        rv.setAdapter(delegateAdapter);
        RetrofitManager.getInstance().getApiService(QukuApiService.class)
                .get_gather_songs(sid, page, 500)
                .map(new Function<BaseEntity<List<QuPu2Entity>>, List<QuPu2Entity>>() {
                    @Override
                    public List<QuPu2Entity> apply(BaseEntity<List<QuPu2Entity>> objectBaseEntity) throws Exception {
                        // When the status is false, returning null from map makes RxJava 2 send an
                        // error instead of an item. The empty error consumer below then runs, and
                        // the adapter keeps its previous contents.
                        if (objectBaseEntity.getStatus()) {
                            return objectBaseEntity.getData();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<QuPu2Entity>>() {
                    @Override
                    public void accept(List<QuPu2Entity> quPu2Entities) throws Exception {
                        quPu2Adapter.setData(quPu2Entities);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped with no message, so a failed load leaves the list as it
                    // was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public String setTitle() {
        return "曲谱内容";
    }
}
