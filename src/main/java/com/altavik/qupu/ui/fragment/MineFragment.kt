/*
 * Builds this screen as one scrolling multi-section list inside the R.id.box FrameLayout, using
 * data the presenter passes back. The sections, in order, are five navigation rows split by
 * dividers, an album bar, then either the album rows or an empty placeholder, then a works bar
 * followed by works rows. Each refresh reruns mPresenter.getData(), which ends in onDataReady
 * rebuilding the whole list. Refreshes come from pull-to-refresh, the retry view,
 * operationSuccess, the sticky EventBus subscriber and base events. The create-album popup is
 * built in initView, and showCreatingAlbumPopup stays a no-op until then.
 */
package com.altavik.qupu.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velmetia.EventData
import com.altavik.R
import com.altavik.base.event.base.BaseEvent
import com.altavik.base.ui.BaseFragment
import com.altavik.base.util.UiUtil
import com.altavik.cityChange.AppUtils
import com.altavik.qupu.event.EventMap
import com.altavik.qupu.model.response.MineAlbumDataResponse
import com.altavik.qupu.ui.presenter.MineFragmentPresenter
import com.altavik.qupu.ui.view.IMineFragmentView
import com.altavik.qupu.widget.ListBuilder
import com.altavik.qupu.widget.PopupBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Deprecated ( "废弃" )
class MineFragment : BaseFragment<IMineFragmentView, MineFragmentPresenter>(), IMineFragmentView {

    // Reassigned by every onDataReady, so it only ever holds the list built from the latest data.
    private var controller : ListBuilder.LbController? = null
    // A public var, so other code can swap this action; the default passes the entered name to
    // createAlbum with null as the second argument.
    var mCreateAlbumActionFunc : (String) -> Unit = {
        mPresenter?.createAlbum(it, null)
    }
    // Lazy, so the array is built on first access rather than during construction.
    val mOriginalWorksClickEvent : Array<()->Unit> by lazy {
        originalWorksClickEvent( this )
    }
    val mUserRelativesClickEvent : Array<(String)->Unit> by lazy {
        userRelativesClickEvent( this )
    }

    override fun initData() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Because handleEvent is sticky, registering here also delivers the latest sticky
        // EventData at once, so a matching code can trigger a second getData next to the one
        // below.
        EventBus.getDefault().register( this )
        mPresenter?.getData()
    }

    // Lazy because context is null before the fragment attaches; it is first read inside row
    // binds, when a context exists.
    private val mPad : Boolean by lazy { AppUtils.isPad( context ) }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onActivityCreated.
        EventBus.getDefault().unregister( this )
    }

    // MAIN delivery keeps the presenter call on the UI thread; sticky events are not removed here,
    // so they stay posted.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handleEvent( data : EventData<Int> ) {
        // Only code TYPE_QK_MINE_SONG_LIST refreshes; every other code is ignored.
        when( data.code ) {
            TYPE_QK_MINE_SONG_LIST -> {
                mPresenter?.getData()
            }
        }
    }

    override fun operationSuccess(msg: String) {
        mPresenter?.getData()
    }

    // Failures leave the current list in place, and msg is unused.
    override fun operationFailure(msg: String) {}

    override fun onDataReady(data: MineAlbumDataResponse.MineAlbumData) {
        // Clears the previous list as well as any loading or retry view added by showProgress or
        // onLoadFailed; view!! throws if the view is already destroyed.
        view!!.findViewById<FrameLayout>( R.id.box ).removeAllViews()
        val multi = ListBuilder()
            .multi().onRefreshCallback( object : ListBuilder.OnRefreshCallback {
                override fun onRefresh() {
                    mPresenter?.getData()
                }
            })
            .drawOn( view!!.findViewById<FrameLayout>( R.id.box ) )
        /**
         * 导航栏
         * **/
        val navTitles = arrayOf( "我喜欢的曲目", "我收藏的合辑", "已购曲目", "我的作业", "最近浏览" )
        // Filled index by index so that each icon lines up with navTitles at the same position.
        val navIcons = arrayOfNulls<Int>( 5 )
        navIcons[0] = R.drawable.ic_favorites
        navIcons[1] = R.drawable.ic_star
        navIcons[2] = R.drawable.ic_downloaded
        navIcons[3] = R.drawable.ic_homework
        navIcons[4] = R.drawable.ic_recent_history
        // Even i (0, 2, 4, 6, 8) adds the five nav rows and odd i (1, 3, 5, 7) adds the four
        // dividers between them; navItemDataBind receives the raw loop index, not 0 to 4.
        for( i in 0 until 9 ) {
            if( i % 2 == 0 ) {
                multi.with( R.layout.layout_mine_nav_item,
                        navItemSize(),
                        object : ListBuilder.ViewBind {
                            override fun bind(map: HashMap<String, Any>) {
                                // Stores the row's child views in the map under string keys, next
                                // to the "root" entry read here.
                                val view = map[ "root" ] as View
                                map[ "title" ] = view.findViewById<View>( R.id.title_tv )
                                map[ "icon" ] = view.findViewById<View>( R.id.icon )
                                map[ "number" ] = view.findViewById<View>( R.id.number )
                                // On pads the row gets 50dp horizontal padding to inset its
                                // content.
                                if( mPad ) {
                                    view.setPadding( dp2px(50), 0, dp2px( 50), 0)
                                }
                            }
                        },
                        navItemDataBind( i , navTitles, navIcons, this, data ) )
            } else {
                multi.with( R.layout.layout_divider,
                        dividerSize(),
                        object : ListBuilder.ViewBind {
                            override fun bind(map: HashMap<String, Any>) {
                                val view = map[ "root" ] as View
                                // Margins can only be set through MarginLayoutParams, so the
                                // params are copied and then assigned back; without the assignment
                                // the margins would not apply.
                                var params = FrameLayout.LayoutParams( view.layoutParams )
                                params.setMargins( dp2px(50), 0, dp2px( 50), 0)
                                view.layoutParams = params
                            }
                        },
                        dividerDataBind() )
            }
        }
        /**
         * 我的专辑
         * **/
        multi.with( R.layout.layout_mine_bar_divider,
                albumBarSize(),
                object : ListBuilder.ViewBind {
                    override fun bind(map: HashMap<String, Any>) {
                        val view = map[ "root" ] as View
                        map[ "title" ] = view.findViewById<View>( R.id.title_tv )
                        map[ "action_iv" ] = view.findViewById<View>( R.id.action_iv )
                        if( mPad ) {
                            view.setPadding( dp2px(50), 0, dp2px( 50), 0 )
                        }
                    }
                },
                albumBarDataBind( this, data ) )
        /**
         * 专辑列表
         * **/
        if( data.playlist?.size != null && data.playlist.size != 0 ) {
            multi.with(R.layout.layout_user_album_item,
                    object : ListBuilder.Size {
                        override fun value(): Int {
                            // Reads the size from this data object's playlist, so the row count
                            // matches the list being bound.
                            return data.playlist.size
                        }
                    },
                    object : ListBuilder.ViewBind {
                        override fun bind(map: HashMap<String, Any>) {
                            val view = map[ "root" ] as View
                            // name and divider come from com.piano.lib.R, while the other ids come
                            // from the app's R; the "remove_iv" key holds the action_more_iv view.
                            map[ "name" ] = view.findViewById<View>( com.piano.lib.R.id.name )
                            map[ "number" ] = view.findViewById<View>( R.id.number )
                            map[ "remove_iv" ] = view.findViewById<View>( R.id.action_more_iv )
                            map[ "divider" ] = view.findViewById<View>( com.piano.lib.R.id.divider )
                            if( mPad ) {
                                // Album rows use 34dp pad insets, while the other sections use
                                // 50dp.
                                view.setPadding( dp2px(34), 0, dp2px(34), 0 )
                            }
                        }
                    },
                    albumItemDataBind( this, data ) )
        } else {
            multi.with(R.layout.layout_no_album,
                    noAlbumSize(),
                    noAlbumViewBind(),
                    noAlbumDataBind( this, data ) )
        }
        /**
         * 我的作品
         * **/
        var worksTitles = arrayOf( "改编作品", "曲目伴奏", "演奏视频" )
        // Parallel with worksTitles by index.
        var worksIcons = arrayOf( R.drawable.ic_works, R.drawable.ic_back_tracking, R.drawable.ic_videos )
        multi.with( R.layout.layout_mine_bar_divider,
                worksBarSize(),
                object : ListBuilder.ViewBind {
                    override fun bind(map: HashMap<String, Any>) {
                        val view = map[ "root" ] as View
                        map[ "title" ] = view.findViewById<View>( R.id.title_tv )
                        map[ "action_iv" ] = view.findViewById<View>( R.id.action_iv )
                        if( mPad ) {
                            view.setPadding( dp2px(50), 0, dp2px( 50), 0 )
                        }
                    }
                },
                worksBarDataBind() )
        // i = 0 and 1 are skipped, so this adds nav item i = 2, divider i = 3 and nav item i = 4.
        // That is two entries and one divider, though worksTitles holds three titles.
        for( i in 0 until 5 ) {
            if( i == 0 || i == 1 ) {
                continue
            }
            if( i % 2 == 0 ) {
                multi.with(R.layout.layout_mine_nav_item,
                        worksNavItemSize(),
                        object : ListBuilder.ViewBind {
                            override fun bind(map: HashMap<String, Any>) {
                                val view = map[ "root" ] as View
                                map[ "title" ] = view.findViewById<View>( R.id.title_tv )
                                map[ "icon" ] = view.findViewById<View>( R.id.icon )
                                map[ "number" ] = view.findViewById<View>( R.id.number )
                                if( mPad ) {
                                    view.setPadding( dp2px(50), 0, dp2px( 50), 0 )
                                }
                            }
                        },
                        worksNavItemDataBind( i , worksTitles, worksIcons, this, data ) )
            } else {
                multi.with( R.layout.layout_divider,
                        worksDividerSize(),
                        object : ListBuilder.ViewBind {
                            override fun bind(map: HashMap<String, Any>) {
                                val view = map[ "root" ] as View
                                var params = FrameLayout.LayoutParams( view.layoutParams )
                                params.setMargins( dp2px(50), 0, dp2px( 50), 0 )
                                view.layoutParams = params
                            }
                        },
                        worksDividerDataBind() )
            }
        }
        // Finalizes the list built above and keeps its controller.
        controller = multi.build()
    }

    override fun onLoadFailed() {
        // The retry action reruns getData, and the next onDataReady clears this empty view.
        UiUtil.addEmptyView( view!!.findViewById<FrameLayout>( R.id.box ) ) {
            mPresenter?.getData()
        }
    }

    override fun showProgress() {
        // hideProgress does nothing, so on success it is onDataReady's removeAllViews that removes
        // this loading view.
        UiUtil.addLoadingView( view!!.findViewById<FrameLayout>( R.id.box ) )
    }

    override fun hideProgress() {
    }

    override fun initView() {
        initCreatingAlbumPopup()
    }

    /**
     * 新建专辑的Popup
     * **/
    var showCreatingAlbumPopup: () -> Unit = {}
    private fun initCreatingAlbumPopup() {
        // Declared before it is assigned so that the { p } lambda passed to
        // attachCreatingAlbumPopup can read the built popup later.
        var p : PopupBuilder? = null
        // replaced once the popup layout is attached
        var clearInputField: () -> Unit = {}
        var hideKeyboard: () -> Unit = {}
        p = PopupBuilder()
                .onLayout( R.layout.layout_popup_create_album )
                .onSize( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT )
                .onViewAttach( attachCreatingAlbumPopup( this , { p }, { clearInputField = it }, { hideKeyboard = it } ) )
                .onDismiss { hideKeyboard() }
                .dimBackground( ::dimBackground )
                .build( context!! )
        // Clears the input before every show, so text left from a previous attempt does not
        // reappear; the popup is shown centred over R.id.box.
        showCreatingAlbumPopup = {
            clearInputField()
            p?.showCenter( view!!.findViewById<FrameLayout>( R.id.box ) )
        }
    }

    override fun onEvent(event: BaseEvent) {
        // A finished album removal needs no refresh here, while album edits and login reload the
        // data.
        when( event ) {
            is EventMap.FinishRemoveCreatedAlbumEvent -> {}
            is EventMap.FinishEdittingAlbumEvent -> {
                mPresenter?.getData()
            }
            is EventMap.UserLoginEvent -> {
                mPresenter?.getData()
            }
        }
    }

    override fun hasBusEvent(): Boolean {
        return true
    }

    override fun getLayout(): Int {
        // The layout must contain R.id.box, which every method here looks up.
        return R.layout.fragment_music_producer
    }

    override fun getPresenter(): MineFragmentPresenter {
        // Built with context!!, so it needs the fragment to be attached.
        return MineFragmentPresenter( context!! )
    }

    companion object {
        /**
         * The only EventData code that handleEvent acts on.
         */
        const val TYPE_QK_MINE_SONG_LIST = 1
    }

    // Reads context at call time, so it throws once the fragment is detached; toInt truncates, so
    // a result such as 131.25 becomes 131.
    var dp2px : (Int) -> Int = {
        UiUtil.dp2px( context!!, it ).toInt()
    }

}
