/*
 * Shows the detail screen for one song, whose id arrives as the ARG_ID intent extra. initView
 * wires the toolbar and builds the create-album popup, and initData asks the presenter for the
 * song info and, when logged in, the user's playlists. The presenter answers through the
 * ISongInfoActivityView callbacks. onPlaylistReady builds the add-to-album dialog, and onDataReady
 * fills the header, wires the buttons and stacks the content sections into the "box" container
 * through ListBuilder. Login and refresh events rerun initData, so onDataReady must be able to run
 * repeatedly.
 */
package com.altavik.quku.song

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.entity.Songs
import com.velmetia.EventData
import com.net.api.QukuApiService
import com.utils.UserInfoManager
import com.altavik.R
import com.altavik.base.event.base.BaseEvent
import com.altavik.base.ui.BaseActivity
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.LogUtil
import com.altavik.base.util.UiUtil
import com.altavik.cityChange.AppUtils
import com.altavik.login.LoginTouristActivity
import com.altavik.net.HttpUtil
import com.altavik.qupu.event.EventMap
import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.ui.activity.SongCommentsActivity
import com.altavik.qupu.ui.presenter.SongInfoActivityPresenter
import com.altavik.qupu.ui.view.ISongInfoActivityView
import com.altavik.qupu.widget.AlbumListDialog
import com.altavik.qupu.widget.ListBuilder
import com.altavik.qupu.widget.PopupBuilder
import com.altavik.sdk.ymShare.ShareDialog

import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref

@Route(path = "/app/SongDetailActivity")
class SongDetailActivity : BaseActivity<ISongInfoActivityView, SongInfoActivityPresenter>(), ISongInfoActivityView {

  /**
   * Lazy, so the pad check runs on first use, once applicationContext exists.
   */
  internal val mPad by lazy { AppUtils.isPad(applicationContext) }
  /**
   * Read once when the activity is constructed; a missing or empty "mine_uid" counts as logged
   * out. Only UserLoginEvent changes it afterwards, and only to false.
   */
  private var mNotLogined = SPStaticUtils.getString("mine_uid").isNullOrEmpty()

  /**
   * Assigned only in onPlaylistReady, so code that uses it must check isInitialized first.
   */
  private lateinit var mAlbumBottomSheetDialog: AlbumListDialog
  private lateinit var mShareBottomSheetDialog: ShareDialog

  /**
   * Converts dp to pixels and truncates to Int, e.g. dp2px(50) at density 3 gives 150.
   */
  internal val dp2px: (Int) -> Int = { UiUtil.dp2px(applicationContext, it).toInt() }

  override fun operationFailure(msg: String) {}

  /**
   * After an operation succeeds, such as creating an album, the playlists are fetched again so
   * onPlaylistReady rebuilds the album dialog with the new entry.
   */
  override fun operationSuccess(msg: String) {
    ToastUtils.showShort(msg)
    mPresenter?.getUserPlaylist()
  }


  /**
   * Each playlist load replaces the dialog. Picking an album collects this screen's song id into
   * it, and the create entry opens the popup built in initCreatingAlbumPopup.
   */
  override fun onPlaylistReady(list: List<Songs>) {
    mAlbumBottomSheetDialog = AlbumListDialog(this).onDataAttach(list)
      .onAlbumSelected {
        mPresenter?.collectSong(intent.getStringExtra(ARG_ID), it)
      }
      .onCreateAlbum { showCreatingAlbumPopup() }
      .build()
  }

  override fun collectFailure() {}

  override fun collectActionSuccess(status: Int) {
    // Status 1 and 2 show the same toast and any other status shows nothing, but the sticky event
    // below is posted for every status.
    when (status) {
      1 -> {
        // popup collecting success message
        ToastUtils.showShort("添加成功")
      }
      2 -> {
        ToastUtils.showShort("添加成功")
      }
    }

    // Posted as sticky so subscribers that register later still receive the latest EventData.
    EventBus.getDefault().postSticky(EventData(1, null))
  }

  override fun onDataReady(data: SongInfoResponse.SongInfoData) {
    // The container is cleared first because onDataReady runs again after login and refresh
    // events; without this every section would be appended a second time.
    findViewById<FrameLayout>(R.id.box).removeAllViews()
    // top meta info
    val songInfo = data.song_info
    findViewById<TextView>(R.id.name).text = songInfo.list_name
    findViewById<TextView>(R.id.subname).text = UiUtil.getAuthorText(songInfo.singer_name)
    // The server counts are strings; a null count shows as "0".
    findViewById<TextView>(R.id.view_times).text = (songInfo.list_bofang ?: "0")
    findViewById<TextView>(R.id.likes_count).text = (songInfo.list_shoucang ?: "0")
    findViewById<TextView>(R.id.comments_count).text = (songInfo.comment_num ?: "0")
    findViewById<TextView>(R.id.print_count).text = (songInfo.print_num ?: "0")

    // A null or non-numeric value parses to null and hides the flag. For example "5" shows it,
    // while "0" or "abc" hide it.
    val integral = songInfo.integral?.toIntOrNull()
    if (integral != null && integral > 0) {
      findViewById<ImageView>(R.id.vip_flag).visibility = View.VISIBLE
    } else {
      findViewById<ImageView>(R.id.vip_flag).visibility = View.GONE
    }

    findViewById<TextView>(R.id.has_accompany).visibility =
      if (songInfo.accompany > 0) View.VISIBLE else View.GONE

    findViewById<View>(R.id.staff_btn).setOnClickListener(staffBtnListener(songInfo, this))
    // bottom buttons
    findViewById<LinearLayout>(R.id.collect_btn).isSelected = songInfo.isIs_like
    findViewById<LinearLayout>(R.id.collect_btn).setOnClickListener {
      if (UserInfoManager.isLogin()) {
        // Selection flips before the request is sent, so the button changes at once whatever the
        // response. Removal sends "-1" and adding sends "0", each with a one-item list holding the
        // song id.
        if (findViewById<LinearLayout>(R.id.collect_btn).isSelected) {
          findViewById<LinearLayout>(R.id.collect_btn).isSelected = false
          HttpUtil.getInstance().getApiService(QukuApiService::class.java)
            .addSongToList(
              "-1",
              ArrayList<String>().apply {
                add(intent.getStringExtra(ARG_ID))
              }, "1"
            )
            .map(collectRemoveMapper)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(collectRemoveSuccess, collectRemoveError)
        } else {
          findViewById<LinearLayout>(R.id.collect_btn).isSelected = true
          HttpUtil.getInstance().getApiService(QukuApiService::class.java)
            .addSongToList(
              "0",
              ArrayList<String>().apply {
                add(intent.getStringExtra(ARG_ID))
              }, "1"
            )
            .map(collectAddMapper)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(collectAddSuccess, collectAddError)
        }
        // Posted as soon as the request is started, not when its result arrives.
        EventBus.getDefault().postSticky(EventData(1, null))
      } else {
        // This check uses UserInfoManager, whereas the album button below checks mNotLogined.
        ActivityUtils.startActivity(LoginTouristActivity::class.java)
      }
    }

    findViewById<LinearLayout>(R.id.add_to_album_btn).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        if (mNotLogined) {
          ActivityUtils.startActivity(LoginTouristActivity::class.java)
          return
        }
        // If the playlists have not loaded yet, the tap does nothing.
        if (!this@SongDetailActivity::mAlbumBottomSheetDialog.isInitialized) return
        mAlbumBottomSheetDialog.show(
          findViewById(R.id.box)
        )
      }
    })

    findViewById<CardView>(R.id.fab_comment).setOnClickListener {
      // The "0" passed here is the same type that UpdateCommentOutsideEvent is matched against in
      // onEvent.
      startActivity(
        SongCommentsActivity.makeIntent(
          this,
          intent.getStringExtra(ARG_ID),
          "0"
        )
      )
    }

    findViewById<CardView>(R.id.fab_print).setOnClickListener(fabPrintListener(songInfo, this))

    // When the description is null, setupDescriptionTextView is skipped and description_tv keeps
    // whatever state it had.
    if (data.song_info.describe != null) {
      setupDescriptionTextView(data.song_info.describe)
    }

    // ---------- multi view container ----------
    val builder = ListBuilder().multi().drawOn(findViewById(R.id.box))

    // The compilation navigation row and box appear only when there is at least one compilation.
    if (data.compilations.size != 0) {
      builder.with(
        R.layout.layout_song_nav_item,
        compilationsNavSize,
        compilationsNavBinder(this, data),
        compilationsNavDefaultBind
      )
      builder.with(R.layout.layout_box_container, compilationsBoxSize, compilationsBoxDefaultBind, compilationsBoxBinder(this, data))
    }

    if (data.same_name.size != 0) {
      builder.with(
        R.layout.layout_song_nav_item,
        sameNameNavSize,
        sameNameNavBinder(this, data),
        object : ListBuilder.ViewBind{
          override fun bind(map: HashMap<String, Any>) {
            val view = map["root"] as View
            // The existing params are copied into RelativeLayout params so that only a 10dp top
            // margin is added.
            view.layoutParams = RelativeLayout.LayoutParams(view.layoutParams).apply {
              topMargin = UiUtil.dp2px(applicationContext, 10f).toInt()
            }
            (map["title"] as TextView).text = "同名曲目"
          }
        }
      )

      // On a pad the items go into one box container, while on a phone each item gets its own row;
      // the row count is the list size.
      if (mPad) {
        builder.with(
          R.layout.layout_box_container,
          sameNameBoxSize,
          sameNameBoxDefaultBind,
          sameNameBoxBinder(this, data)
        )
      } else {
        builder.with(
          R.layout.layout_music_single_item,
          object : ListBuilder.Size { override fun value() = data.same_name.size },
          sameNameSingleDefaultBind, sameNameSingleBinder(this, data)
        )
      }
    }

    if (data.song_production.size != 0) {
      builder.with(
        R.layout.layout_song_nav_item,
        songProductionNavSize,
        object : ListBuilder.ViewBind {
          override fun bind(map: HashMap<String, Any>) {
            // The title view is found here and stored under "title", so the second ViewBind can
            // set its text.
            val view = (map["root"] as View).findViewById<View>(R.id.title_tv) as TextView
            if (mPad) view.setPadding(dp2px(50), 0, 0, 0)
            map["title"] = view
            (map["root"] as View).setBackgroundResource(android.R.color.white)
          }
        },
        object: ListBuilder.ViewBind{
          override fun bind(map: HashMap<String, Any>) {
            val view = map["root"] as View
            // This section uses LinearLayout params with a 20dp margin, where the other navigation
            // rows use RelativeLayout params with 10dp.
            view.layoutParams = LinearLayout.LayoutParams(view.layoutParams).apply {
              topMargin = UiUtil.dp2px(applicationContext, 20f).toInt()
            }
            (map["title"] as TextView).text = "用户改编作品"
          }
        }
      )

      if (mPad) {
        builder.with(
          R.layout.layout_box_container,
          songProductionBoxSize,
          songProductionBoxDefaultBind,
          songProductionBoxBinder(this, data)
        )
      } else {
        builder.with(
          R.layout.layout_music_single_item,
          object : ListBuilder.Size { override fun value() = data.song_production.size },
          songProductionSingleDefaultBind, object: ListBuilder.ViewBind{
            override fun bind(map: HashMap<String, Any>) {
              // The index in the map selects the production for this row; a null play or like
              // count shows as "0".
              val index = map["index"] as Int
              ImageLoader.network(data.song_production!![index].image, map["thumbnail"] as ImageView)
              (map["name"] as TextView).text = data.song_production!![index].title
              (map["subname"] as TextView).text = UiUtil.getAuthorText(data.song_production!![index].author)
              (map["viewTimes"] as TextView).text = data.song_production!![index].play_num ?: "0"
              (map["likes"] as TextView).text = data.song_production!![index].like_num ?: "0"
            }
          }
        )
      }
    }

    // Unlike the earlier sections, the accompaniment navigation row is always added, even when the
    // list is empty, and tapping it runs musicNavClickListener.
    builder.with(
      R.layout.layout_song_nav_item,
      musicNavSize,
      object : ListBuilder.ViewBind {
        override fun bind(map: HashMap<String, Any>) {
          val view = (map["root"] as View).findViewById<View>(R.id.title_tv) as TextView
          if (mPad) view.setPadding(dp2px(50), 0, 0, 0)
          map["title"] = view
          (map["root"] as View).setBackgroundResource(android.R.color.white)
        }
      },
      object : ListBuilder.ViewBind {
        override fun bind(map: HashMap<String, Any>) {
          val view = map["root"] as View
          view.layoutParams = RelativeLayout.LayoutParams(view.layoutParams).apply {
            topMargin = UiUtil.dp2px(applicationContext, 10f).toInt()
          }
          (map["title"] as TextView).text = "用户制作的伴奏"
          (map["root"] as View).setOnClickListener(musicNavClickListener)
        }
      }
    )

    if (mPad) {
      builder.with(
        R.layout.layout_box_container,
        musicBoxSize,
        musicBoxDefaultBind,
        musicBoxBinder(this, data)
      )
    } else {
      builder.with(
        R.layout.layout_music_production_single_item,
        object : ListBuilder.Size { override fun value() = data.music_production.size },
        musicSingleDefaultBind, musicSingleBinder(this, data)
      )
    }

    // With no accompaniments, the phone list has zero rows and a no-data row follows it.
    if (data.music_production.size == 0) {
      builder.with(
        R.layout.layout_no_data,
        noDataSize,
        noDataDefaultBind,
        noDataClickBind
      )
    }

    // The accompaniment action row is always appended after the accompaniment section.
    builder.with(
      R.layout.layout_song_info_action_item,
      accompanyActionSize,
      accompanyActionDefaultBind,
      accompanyActionBinder(this, data)
    )

    builder.with(
      R.layout.layout_song_nav_item,
      videoNavSize,
      object : ListBuilder.ViewBind {
        override fun bind(map: HashMap<String, Any>) {
          val view = (map["root"] as View).findViewById<View>(R.id.title_tv) as TextView
          if (mPad) view.setPadding(dp2px(50), 0, 0, 0)
          map["title"] = view
          (map["root"] as View).setBackgroundResource(android.R.color.white)
        }
      },
      object : ListBuilder.ViewBind {
        override fun bind(map: HashMap<String, Any>) {
          val view = map["root"] as View
          view.layoutParams = RelativeLayout.LayoutParams(view.layoutParams).apply {
            topMargin = UiUtil.dp2px(applicationContext, 10f).toInt()
          }
          (map["title"] as TextView).text = "演奏视频"
        }
      }
    )

    builder.with(
      R.layout.layout_box_container,
      videoBoxSize,
      videoBoxDefaultBind,
      videoBoxBinder(this, data)
    )

    // An empty video list gets a no-data row; otherwise a white 16dp spacer is appended below the
    // videos.
    if (data.video_production.size == 0) {
      builder.with(
        R.layout.layout_no_data,
        videoNoDataSize,
        videoNoDataDefaultBind,
        videoNoDataClickBind
      )
    } else {
      // spacer below the video list
      builder.with(
        R.layout.layout_box_container,
        videoListSize, object: ListBuilder.ViewBind {
          override fun bind(map: HashMap<String, Any>) {
            (map["root"] as View).findViewById<FrameLayout>(com.piano.lib.R.id.container).run {
              setBackgroundColor(this@SongDetailActivity.resources.getColor(R.color.white))
              // The container height is forced to 16dp so that this box acts only as a spacer.
              layoutParams = LinearLayout.LayoutParams(layoutParams).apply {
                height = dp2px(16)
              }
            }
          }
        }, videoListDefaultBind
      )
    }

    builder.with(
      R.layout.layout_song_info_action_item,
      performanceActionSize,
      performanceActionDefaultBind,
      performanceActionBinder(this, data)
    )

    builder.build()
  }

  /**
   * Shows the description once it has been measured against its laid-out width.
   */
  private fun setupDescriptionTextView(descriptionString: String) {
    // min line
    val minimumLine = if (mPad) 1 else 2
    // Horizontal padding on both sides, e.g. 16dp at density 3 is 48px, so 96px in total.
    val linePadding = 2f * UiUtil.dp2px(applicationContext, 16f)
    val lineSpacingExtra = UiUtil.dp2px(applicationContext, 2f) // extra padding
    val textSize = UiUtil.px2sp(applicationContext, 14f)

    // INVISIBLE rather than GONE keeps the view in layout, so the posted runnable can measure it
    // after the next layout pass; the runnable receives the padding and the minimum line count (1
    // on a pad, 2 on a phone).
    findViewById<TextView>(R.id.description_tv).visibility = View.INVISIBLE
    findViewById<TextView>(R.id.description_tv).text = descriptionString

    findViewById<TextView>(R.id.description_tv).post(
      descriptionTextRunnable(this, linePadding, minimumLine)
    )
  }

  /**
   * A no-op until initView calls initCreatingAlbumPopup, which replaces it; the album dialog's
   * create callback invokes it.
   */
  private var showCreatingAlbumPopup: () -> Unit = {}
  /**
   * Public and reassignable; by default it creates an album with the given name and null as the
   * second argument.
   */
  var mCreateAlbumActionFunc: (String) -> Unit = { name: String -> mPresenter?.createAlbum(name, null) }

  private fun initCreatingAlbumPopup() {
    // Refs, so that the attach callback (run inside build()) can hand back its input actions and
    // the buttons can read the popup once it is built.
    val clearInputFieldAction = Ref.ObjectRef<(() -> Unit)?>()
    val hideKeyboardAction = Ref.ObjectRef<(() -> Unit)?>()

    // Held in a Ref so the attach callback, created before build() returns, can reach the popup
    // once element is assigned.
    val popup = Ref.ObjectRef<PopupBuilder?>()

    popup.element = PopupBuilder()
      .onLayout(R.layout.layout_popup_create_album)
      .onSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      .onViewAttach(popupViewAttach(this, popup, clearInputFieldAction, hideKeyboardAction))
      .onDismiss(popupDismiss(hideKeyboardAction))
      .dimBackground(this::dimBackground)
      .build(this)

    // The input field is cleared before every show, so an earlier name does not remain.
    showCreatingAlbumPopup = {
      clearInputFieldAction.element?.invoke()
      popup.element?.showCenter(findViewById(R.id.box))
    }
  }

  override fun onEvent(e: BaseEvent) {
    when (e) {
      is EventMap.UserLoginEvent -> {
        // Clearing the flag before initData makes the reload fetch the playlists as well.
        mNotLogined = false
        initData()
      }
      is EventMap.UpdateCommentOutsideEvent -> {
        // Only type "0" updates the count; the count must parse as an integer, but the raw string
        // is shown.
        if (e.type == "0")
          e.count.toIntOrNull()?.let {
            findViewById<TextView>(R.id.comments_count).text = e.count
          }
      }
      is EventMap.UpdateSongInfoActivityEvent -> {
        LogUtil.error("刷新曲目详情数据")
        initData()
      }
    }
  }

  override fun getPresenter() = SongInfoActivityPresenter(applicationContext)

  override fun initView() {
    mShareBottomSheetDialog = ShareDialog(this)
    findViewById<ImageView>(R.id.tb_back).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        finish()
      }
    })
    findViewById<ImageView>(R.id.tb_score).setOnClickListener(tbScoreClickListener)
    findViewById<ImageView>(R.id.tb_share).setOnClickListener {


      // Sharing is ignored until song info has loaded; a missing cover falls back to an empty
      // string.
      if (mPresenter?.repository?.songsInfo == null) return@setOnClickListener
      mShareBottomSheetDialog.show(it,
        "http://share.example/html/sharePage/SongDirectoryInfo.html?id=" + intent.getStringExtra(ARG_ID),
        mPresenter!!.repository.songsInfo!!.song_info.list_name,
        mPresenter!!.repository.songsInfo!!.song_info.describe,
        mPresenter?.repository?.songsInfo?.song_info?.cover_plan ?: "")

    }
    findViewById<TextView>(R.id.tb_title).text = "曲目详情"
    // The popup is built here, so showCreatingAlbumPopup does nothing before initView runs.
    initCreatingAlbumPopup()
  }


  override fun initData() {
    // Playlists are requested only when logged in; otherwise the album dialog stays uninitialized.
    mPresenter?.getSongInfo(intent.getStringExtra(ARG_ID))
    if (!mNotLogined)
      mPresenter?.getUserPlaylist()
  }

  override fun getLayout() = R.layout.activity_song_info

  override fun showProgress() {}

  override fun hideProgress() {}

  override fun onLoadFailed() {}

  override fun hasEventBus() = true

  override fun gettingPlaylist() {}

  override fun failedToGetPlaylist() {}

  companion object {

    /**
     * The intent extra key holding the song id, read throughout by getStringExtra(ARG_ID).
     */
    const val ARG_ID = "data"

    fun makeIntent(context: Context, id: String) = Intent(context, SongDetailActivity::class.java).apply {
      this.putExtra(ARG_ID, id)
    }
  }
}
