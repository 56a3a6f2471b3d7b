/*
 * Gives SongDetailActivity's names for its section sizes, view binders, Rx callbacks and click
 * listeners. A top-level val is initialized once, so all users of each val share one instance.
 * Each fun instead builds a new object on every call, bound to the activity and song data it is
 * given. The favorite add and remove chains each pair a mapper that unwraps the Retrofit body, a
 * consumer that toasts the result, and an error consumer that only logs.
 */
package com.altavik.quku.song

import android.view.View
import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.widget.ListBuilder
import com.altavik.qupu.widget.PopupBuilder
import kotlin.jvm.internal.Ref

// SongDetailActivity's sections and listeners by the names it uses: each one hands out the size,
// binder or listener written beside it in this package.
internal typealias SongInfoData = SongInfoResponse.SongInfoData

internal fun staffBtnListener(bean: SongInfoResponse.SongInfoData.SongInfoBean, activity: SongDetailActivity): View.OnClickListener = PlayMusicClickListener(bean, activity)
/**
 * Sends logged-in users to the printer route with the bean's list_name and zip and the activity's
 * "data" extra. Everyone else goes only to tourist login.
 */
internal fun fabPrintListener(bean: SongInfoResponse.SongInfoData.SongInfoBean, activity: SongDetailActivity): View.OnClickListener = PrintClickListener(bean, activity)
internal val tbScoreClickListener: View.OnClickListener = LoginOrMainClickListener

/**
 * Remove and add use separate objects with identical code. The toast text depends on data, not on
 * which call was made, so a remove reply whose data is true still shows the success message.
 */
internal val collectRemoveMapper = FavoriteRemoveResponseMapper
internal val collectRemoveSuccess = FavoriteRemoveResultConsumer
internal val collectRemoveError = FavoriteRemoveErrorConsumer
internal val collectAddMapper = FavoriteAddResponseMapper
internal val collectAddSuccess = FavoriteAddResultConsumer
internal val collectAddError = FavoriteAddErrorConsumer

internal fun descriptionTextRunnable(activity: SongDetailActivity, maxLinesHeight: Float, maxLine: Int): Runnable =
    DescriptionTextRunnable(activity, maxLinesHeight, maxLine)

/**
 * Ref.ObjectRef is a mutable box, so passing the same hideKeyboard box to popupViewAttach and
 * popupDismiss lets each see what the other stores in its element.
 */
internal fun popupViewAttach(activity: SongDetailActivity, popup: Ref.ObjectRef<PopupBuilder?>,
                             clearInputField: Ref.ObjectRef<(() -> Unit)?>,
                             hideKeyboard: Ref.ObjectRef<(() -> Unit)?>): (PopupBuilder, View) -> Unit =
    AlbumPopupBinder(activity, popup, clearInputField, hideKeyboard)
internal fun popupDismiss(hideKeyboard: Ref.ObjectRef<(() -> Unit)?>): () -> Unit = AlbumPopupDismissListener(hideKeyboard)

/**
 * The CompilationsNav, CompilationsBox, SameNameNav, SameNameBox, MusicNav, MusicBox, NoData,
 * AccompanyAction and PerformanceAction sizes each return a constant 1, so those sections render
 * one row whatever the data holds.
 */
internal val compilationsNavSize: ListBuilder.Size = CompilationsNavSize
internal val compilationsBoxSize: ListBuilder.Size = CompilationsBoxSize
internal val sameNameNavSize: ListBuilder.Size = SameNameNavSize
internal val sameNameBoxSize: ListBuilder.Size = SameNameBoxSize
internal val songProductionNavSize: ListBuilder.Size = SongProductionNavSize
internal val songProductionBoxSize: ListBuilder.Size = SongProductionBoxSize
internal val musicNavSize: ListBuilder.Size = MusicNavSize
internal val musicBoxSize: ListBuilder.Size = MusicBoxSize
internal val noDataSize: ListBuilder.Size = NoDataSize
internal val accompanyActionSize: ListBuilder.Size = AccompanyActionSize
internal val videoNavSize: ListBuilder.Size = VideoNavSize
internal val videoBoxSize: ListBuilder.Size = VideoBoxSize
internal val videoNoDataSize: ListBuilder.Size = VideoNoDataSize
internal val videoListSize: ListBuilder.Size = VideoListSize
internal val performanceActionSize: ListBuilder.Size = PerformanceActionSize

/**
 * Builds a new binder on each call, holding that activity and song data. It pads the title by 50dp
 * only when mPad is set. Clicking opens the album list with the activity's "data" extra.
 */
internal fun compilationsNavBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = CompilationsNavBinder(a, d)
internal val compilationsNavDefaultBind: ListBuilder.ViewBind = TitleTextBinder
internal val compilationsBoxDefaultBind: ListBuilder.ViewBind = ContainerBinder
internal fun compilationsBoxBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = CompilationListBinder(a, d)
internal fun sameNameNavBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SongTitleBinder(a, d)
internal val sameNameBoxDefaultBind: ListBuilder.ViewBind = BoxBinder
internal fun sameNameBoxBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SameNameGridBinder(a, d)
/**
 * Throws before storing anything when "root" is missing or not a View, and hides the staff view.
 * The music single bind also forces thumbnail_cover visible.
 */
internal val sameNameSingleDefaultBind: ListBuilder.ViewBind = SameNameSingleDefaultBind
internal fun sameNameSingleBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SameNameViewBind(a, d)
internal val songProductionBoxDefaultBind: ListBuilder.ViewBind = SongProductionBoxDefaultBind
internal fun songProductionBoxBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SongProductionGridBinder(a, d)
internal val songProductionSingleDefaultBind: ListBuilder.ViewBind = SongProductionSingleDefaultBind
internal val musicBoxDefaultBind: ListBuilder.ViewBind = MusicBoxDefaultBind
internal fun musicBoxBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = MusicProductionGridBinder(a, d)
internal val musicSingleDefaultBind: ListBuilder.ViewBind = MusicSingleDefaultBind
internal fun musicSingleBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = MusicProductionListBind(a, d)
/**
 * A shared listener whose onClick does nothing.
 */
internal val musicNavClickListener: View.OnClickListener = MusicNavClickListener
/**
 * Both no-data binds leave the map untouched, so no views are looked up for that row.
 */
internal val noDataDefaultBind: ListBuilder.ViewBind = NoDataDefaultBind
internal val noDataClickBind: ListBuilder.ViewBind = NoDataClickBind
internal val accompanyActionDefaultBind: ListBuilder.ViewBind = AccompanyActionDefaultBind
internal fun accompanyActionBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = UploadAccompanyBinder(a, d)
internal val videoBoxDefaultBind: ListBuilder.ViewBind = VideoBoxDefaultBind
/**
 * PadVideoCountSize and PadVideoItemBinder read video_production through the VideoBoxBinder they
 * are given. The pad row count therefore follows that list each time it is asked, and an empty
 * list gives zero rows.
 */
internal fun videoBoxBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = VideoBoxBinder(a, d)
internal val videoNoDataDefaultBind: ListBuilder.ViewBind = VideoNoDataDefaultBind
internal val videoNoDataClickBind: ListBuilder.ViewBind = VideoNoDataClickBind
internal val videoListDefaultBind: ListBuilder.ViewBind = VideoListDefaultBind
internal val performanceActionDefaultBind: ListBuilder.ViewBind = PerformanceActionDefaultBind
internal fun performanceActionBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = UploadPerformanceBinder(a, d)
