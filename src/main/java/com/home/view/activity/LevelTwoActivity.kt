/*
 * Lists the entries for the id passed in the launching intent, titled by the firstTitle of the
 * serialized title entity. isAllDevice stores the id, attaches a LevelTwoAdapter with vertical
 * dividers, then requests getLevelTwo. Callbacks on the main thread show loading at subscription,
 * then empty, success or error on rl_root; tapping the error state requests again.
 */
package com.home.view.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import com.aib.modulehome.R
import com.base.view.activity.BaseToolbarActivity
import com.entity.TeachingTitleEntity
import com.home.adapter.LevelTwoAdapter
import com.net.RetrofitManager
import com.net.api.HomeApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_level_two.*

@Route(path = "/main/LevelTwoActivity")
class LevelTwoActivity : BaseToolbarActivity() {
    // Every invoke reads and casts the "title" extra again, throwing if it is missing or of
    // another type.
    private var title: () -> TeachingTitleEntity = { intent.getSerializableExtra("title") as TeachingTitleEntity }
    private lateinit var id_2 : String
    private lateinit var adapter: LevelTwoAdapter

    @SuppressLint("CheckResult")
    private fun getLevelTwoData() {
        val apiService = RetrofitManager.getInstance().getApiService(HomeApiService::class.java)
        // An empty or null list shows the empty state; otherwise the title is handed to the
        // adapter before the rows.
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

    override fun isTablet(savedInstanceState: Bundle?) {

    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        // Order matters: id_2 and adapter are lateinit and must be set before getLevelTwoData uses
        // them.
        getLastPageData()
        initRv()
        getLevelTwoData()
        retry()
    }

    private fun retry() {
        rl_root.setOnErrorClickListener {
            getLevelTwoData()
        }
    }

    private fun initRv() {
        adapter = LevelTwoAdapter()
        rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rv.adapter = adapter
    }

    private fun getLastPageData() {
        id_2 = intent.getStringExtra("id")
    }

    override fun setTitle(): String {
        // This screen titles itself with firstTitle.
        return title.invoke().firstTitle
    }

    override fun getLayout(): Int {
        return R.layout.activity_level_two
    }
}
