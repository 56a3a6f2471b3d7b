/*
 * Shows a list for the id passed in the launching intent, titled by the secondTitle of the
 * serialized title entity. isAllDevice reads the id, builds the RecyclerView and adapter, then
 * starts the request. Its callbacks switch rl_root between the loading, empty, success and error
 * states, and tapping the error state repeats the request.
 */
package com.home.view.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import com.aib.modulehome.R
import com.base.view.activity.BaseToolbarActivity
import com.entity.TeachingTitleEntity
import com.home.adapter.LevelThreeAdapter
import com.net.RetrofitManager
import com.net.api.HomeApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_level_three.*

@Route(path = "/main/LevelThreeActivity")
class LevelThreeActivity : BaseToolbarActivity() {
    // This is a lambda, so each invoke re-reads and casts the "title" extra; the cast throws if
    // the extra is missing.
    private var title: () -> TeachingTitleEntity = { intent.getSerializableExtra("title") as TeachingTitleEntity }
    // Only getLastPageData sets this; reading it earlier throws because it is lateinit.
    private lateinit var id_2 : String
    private lateinit var adapter: LevelThreeAdapter

    @SuppressLint("CheckResult")
    private fun getLevelData() {
        val apiService = RetrofitManager.getInstance().getApiService(HomeApiService::class.java)
        // The fourth callback runs at subscription, so loading shows before any result; results
        // arrive on the main thread because the callbacks touch views.
        apiService.getLevelTwo(id_2).map { it.data }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { data ->
                if (data.isNullOrEmpty()) {
                    rl_root.showEmpty()
                } else {
                    rl_root.showSuccess()
                    adapter.setTitle(title.invoke())
                    adapter.setData(data)
                }
            },
            {
                rl_root.showError()
            },
            {
            },
            {
                rl_root.showLoading()
            }
        )
    }

    override fun isPhone(savedInstanceState: Bundle?) {

    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        // The id and adapter must exist before getLevelData runs, because its request and
        // callbacks use both.
        getLastPageData()
        initRv()
        getLevelData()
        retry()
    }

    private fun retry() {
        // Each error tap starts a fresh subscription through the same path.
        rl_root.setOnErrorClickListener {
            getLevelData()
        }
    }

    private fun initRv() {
        adapter = LevelThreeAdapter()
        rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rv.adapter = adapter
    }

    private fun getLastPageData() {
        id_2 = intent.getStringExtra("id")
    }

    override fun isTablet(savedInstanceState: Bundle?) {

    }

    override fun setTitle(): String {
        return title.invoke().secondTitle
    }

    override fun getLayout(): Int {
        return R.layout.activity_level_three
    }
}
