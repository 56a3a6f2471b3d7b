/*
 * Shows a teaching-room screen. It reads an id and a serialized title entity from the launching
 * intent, fetches that id's slides and shows their images in a banner carousel, with a page
 * counter and a full-screen toggle. The shown slide's tpId is kept in position, and the play
 * checkbox uses it to open a popup of music for that slide; picking a piece routes to a piano
 * screen. The exercise button opens a web page whose URL carries the user id, stored token, device
 * id and id, or routes to login when no user id is stored.
 */
package com.home.view.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.aib.modulehome.R
import com.base.view.activity.BaseActivity
import com.base.view.activity.SkipOrientation
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.entity.TeachingTitleEntity
import com.glide.GlideUtil
import com.home.adapter.TeachingMusicAdapte
import com.net.RetrofitManager
import com.net.api.HomeApiService
import com.utils.DialogUtils
import com.utils.UserInfoManager
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoaderInterface
import io.reactivex.android.schedulers.AndroidSchedulers

@Route(path = "/main/TeachingRoomActivity")
class TeachingRoomActivity : BaseActivity(),SkipOrientation {

    /**
     * Set only by handleIntent; reading it before then throws, so handleIntent must run before
     * getTeachingList or the exercise click.
     */
    private lateinit var id: String
    /**
     * A lambda, so each call re-reads and casts the "title" extra rather than caching it; a
     * missing extra makes the cast throw.
     */
    var title: () -> TeachingTitleEntity = {intent.getSerializableExtra("title") as TeachingTitleEntity}
    /**
     * tpId of the slide on screen, "0" until the list loads; showMusicDialog sends it to
     * getMusicList.
     */
    var position = "0"

    override fun getLayout(): Int = R.layout.activity_teaching_room

    /**
     * handleIntent comes first because getTeachingList reads id at once; showTitle's plain title
     * is later replaced by the counted one once the list arrives.
     */
    override fun isAllDevice(savedInstanceState: Bundle?) {
        handleIntent()
        showTitle()
        close()
        openFull()
        exitFull()
        enterExercise()
        getTeachingList()
        LogUtils.e(title().toString())
    }

    override fun isPhone(savedInstanceState: Bundle?) {}

    override fun isTablet(savedInstanceState: Bundle?) {}

    private fun handleIntent() {
        // The !! throws when the launcher passed no "id" extra.
        id = intent.getStringExtra("id")!!
    }

    private fun close() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun showTitle() {
        findViewById<TextView>(R.id.tv_title).text = title().threeTitle
    }

    /**
     * Hides the toolbar and status bar and shows the exit button and counter; exitFull reverses
     * exactly these four changes.
     */
    private fun openFull() {
        findViewById<TextView>(R.id.tvFull).setOnClickListener {
            findViewById<Toolbar>(R.id.tb).visibility = View.GONE
            BarUtils.setStatusBarVisibility(this, false)
            findViewById<TextView>(R.id.tvExit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_count).visibility = View.VISIBLE
        }
    }

    private fun exitFull() {
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            findViewById<Toolbar>(R.id.tb).visibility = View.VISIBLE
            BarUtils.setStatusBarVisibility(this, true)
            findViewById<TextView>(R.id.tvExit).visibility = View.GONE
            findViewById<TextView>(R.id.tv_count).visibility = View.GONE
        }
    }

    private fun enterExercise() {
        findViewById<TextView>(R.id.tvExercise).setOnClickListener {
            val userId = UserInfoManager.getUid()
            val token = SPStaticUtils.getString("mine_key_token")
            // With an empty user id the login route opens instead and no exercise URL is built.
            if (userId.isEmpty()) {
                ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                return@setOnClickListener
            }
            val url = "https://teaching.example/html/Question/new/teachingPlan.html?userid=$userId&token=$token&t_shebei=${DeviceUtils.getAndroidID()}&t_leixin=1&k_id=$id"
            ARouter.getInstance().build("/base/BaseWebviewActivity")
                .withString("url", url)
                .withString("title", title().threeTitle)
                .withSerializable("titleInfo", title())
                .navigation()
        }
    }

    /**
     * Results are handled on the main thread because the callback touches views.
     */
    private fun getTeachingList() {
        RetrofitManager.getInstance().getApiService(HomeApiService::class.java)
            .getTeachingList(id)
            .map {
                it.data
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val list = it
                val urlList = mutableListOf<String>()
                list.forEach { model ->
                    urlList.add(model.imageUrl)
                }

                // Needs a non-empty list, since it[0] is read unguarded.
                position = it[0].tpId
                findViewById<Banner>(R.id.banner).setImages(urlList)
                findViewById<Banner>(R.id.banner).setImageLoader(object : ImageLoaderInterface<ImageView> {
                    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                        GlideUtil.loadUrlImage(path, imageView)
                    }

                    override fun createImageView(context: Context?): ImageView {
                        return ImageView(context)
                    }
                })
                findViewById<CheckBox>(R.id.cbPlay).setOnClickListener { v ->
                    showMusicDialog(v)
                }
                // For five slides the title becomes "threeTitle(1/5)" and tv_count "1/5".
                findViewById<TextView>(R.id.tv_title).text =
                    title().threeTitle + "(1/${list.size})"
                findViewById<TextView>(R.id.tv_count).text =
                    "1/${list.size}"
                findViewById<Banner>(R.id.banner).setOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    // The parameter shadows the field, hence the qualified this@ assignment.
                    // Selecting index 2 of 5 stores list[2].tpId and shows "(3/5)" and "3/5";
                    // autoplay follows the checkbox's current state.
                    override fun onPageSelected(position: Int) {
                        this@TeachingRoomActivity.position = list[position].tpId
                        if (findViewById<CheckBox>(R.id.cbPlay).isChecked) {
                            findViewById<Banner>(R.id.banner).startAutoPlay()
                        } else {
                            findViewById<Banner>(R.id.banner).stopAutoPlay()
                        }
                        findViewById<TextView>(R.id.tv_title).text =
                            title().threeTitle + "(${position + 1}/${list.size})"
                        findViewById<TextView>(R.id.tv_count).text =
                            "${position + 1}/${list.size}"
                    }

                })
                findViewById<Banner>(R.id.banner).setOnBannerListener {
                }
                // Called after images, loader and listeners are set, so the first page shows with
                // them in place.
                findViewById<Banner>(R.id.banner).start()
            }, {
                LogUtils.eTag(TeachingRoomActivity::class.java.simpleName, it.message)
            })
    }

    @SuppressLint("WrongConstant")
    fun showMusicDialog(anchor: View) {
        // This local shadows the Activity's own window property; bgAlpha's window still means the
        // Activity window, not this popup.
        val window: PopupWindow?
        val inflate = LayoutInflater.from(baseContext)
            .inflate(R.layout.dialog_teaching_music, null)
        // Width wraps content, height is fixed at 160dp, and the popup is focusable.
        window = PopupWindow(
            inflate, WindowManager.LayoutParams.WRAP_CONTENT,
            ConvertUtils.dp2px(160f), true
        )
        val rvMusic = inflate.findViewById<RecyclerView>(R.id.rvMusic)
        val teachingMusicAdapte =
            TeachingMusicAdapte()
        rvMusic.adapter = teachingMusicAdapte
        // Choosing a piece routes to the piano screen with its id, URL and name, then closes the
        // popup.
        teachingMusicAdapte.setOnItemClickListener {
            ARouter.getInstance()
                .build("/app/PlayPianoActivity1")
                .withString("lid", it.m_id)
                .withString("url", it.music_url)
                .withString("title", it.m_name)
                .withInt("from", 0)
                .navigation()
            window.dismiss()
        }
        // Music is requested for the position value held when the popup opens; a later page change
        // does not reload it.
        RetrofitManager.getInstance()
            .getApiService(HomeApiService::class.java)
            .getMusicList(position)
            .map {
                it.data
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                if (it.isNullOrEmpty()) {
                    ToastUtils.showShort("数据为空")
                    return@subscribe
                }
                teachingMusicAdapte.setData(it)
            }, {

            })

        // Holds the x and y offsets passed to showAtLocation below.
        val location = DialogUtils.calculatePopWindowPos(anchor, inflate)
        // Dismissal inverts the checkbox's checked state and restores full opacity, undoing both
        // effects of opening; the checkbox state then governs autoplay on the next page change.
        window.setOnDismissListener {
            (anchor as CheckBox).isChecked = !(anchor as CheckBox).isChecked
            bgAlpha(1f)
        }

        // Dims the Activity behind the popup to 0.8 until dismissal resets it to 1.
        bgAlpha(0.8f)
        window.showAtLocation(anchor, Gravity.TOP, location[0], location[1])

    }

    /**
     * 设置窗口背景透明度
     */
    private fun bgAlpha(f: Float) {

        // The attributes are changed and then reassigned because setting a field alone does not
        // apply the new alpha to the window.
        val lp = window.attributes
        lp.alpha = f
        window.attributes = lp
    }
}
