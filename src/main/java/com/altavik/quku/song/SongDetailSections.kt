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
internal fun fabPrintListener(bean: SongInfoResponse.SongInfoData.SongInfoBean, activity: SongDetailActivity): View.OnClickListener = SongDetailOnDataReadyLoginClick(bean, activity)
internal val tbScoreClickListener: View.OnClickListener = LoginOrMainClickListener

internal val collectRemoveMapper = FavoriteResponseMapper
internal val collectRemoveSuccess = FavoriteResultConsumer
internal val collectRemoveError = FavoriteErrorConsumer
internal val collectAddMapper = FavoriteResponseMapper2
internal val collectAddSuccess = FavoriteResultConsumer2
internal val collectAddError = FavoriteErrorConsumer2

internal fun descriptionTextRunnable(activity: SongDetailActivity, maxLinesHeight: Float, maxLine: Int): Runnable =
    DescriptionTextRunnable(activity, maxLinesHeight, maxLine)

internal fun popupViewAttach(activity: SongDetailActivity, popup: Ref.ObjectRef<PopupBuilder?>,
                             clearInputField: Ref.ObjectRef<(() -> Unit)?>,
                             hideKeyboard: Ref.ObjectRef<(() -> Unit)?>): (PopupBuilder, View) -> Unit =
    AlbumPopupBinder(activity, popup, clearInputField, hideKeyboard)
internal fun popupDismiss(hideKeyboard: Ref.ObjectRef<(() -> Unit)?>): () -> Unit = AlbumPopupDismissListener(hideKeyboard)

internal val compilationsNavSize: ListBuilder.Size = SingleItemSize
internal val compilationsBoxSize: ListBuilder.Size = SingleItemSize2
internal val sameNameNavSize: ListBuilder.Size = SingleItemSize3
internal val sameNameBoxSize: ListBuilder.Size = SingleItemSize4
internal val songProductionNavSize: ListBuilder.Size = SongDetailOnDataReady4_1
internal val songProductionBoxSize: ListBuilder.Size = SongDetailOnDataReady4_4
internal val musicNavSize: ListBuilder.Size = SongDetailOnDataReady5_1
internal val musicBoxSize: ListBuilder.Size = SongDetailOnDataReady5_4
internal val noDataSize: ListBuilder.Size = SongDetailOnDataReady5_10
internal val actionSize: ListBuilder.Size = SongDetailOnDataReady5_13
internal val videoNavSize: ListBuilder.Size = SongDetailOnDataReady6_1
internal val videoBoxSize: ListBuilder.Size = SongDetailOnDataReady6_4
internal val videoNoDataSize: ListBuilder.Size = SongDetailOnDataReady6_7
internal val videoListSize: ListBuilder.Size = SongDetailOnDataReady6_10
internal val actionSize2: ListBuilder.Size = SongDetailOnDataReady6_13

internal fun compilationsNavBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SongDetailOnDataReadyAlbumBind(a, d)
internal val compilationsNavDefaultBind: ListBuilder.ViewBind = TitleTextBinder
internal val compilationsBoxDefaultBind: ListBuilder.ViewBind = ContainerBinder
internal fun compilationsBoxBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = CompilationListBinder(a, d)
internal fun sameNameNavBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SongTitleBinder(a, d)
internal val sameNameBoxDefaultBind: ListBuilder.ViewBind = BoxBinder
internal fun sameNameBoxBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SameNameGridBinder(a, d)
internal val sameNameSingleDefaultBind: ListBuilder.ViewBind = SongDetailOnDataReady3_8
internal fun sameNameSingleBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SameNameViewBind(a, d)
internal val songProductionBoxDefaultBind: ListBuilder.ViewBind = SongDetailOnDataReady4_5
internal fun songProductionBoxBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SongProductionGridBinder(a, d)
internal val songProductionSingleDefaultBind: ListBuilder.ViewBind = SongDetailOnDataReady4_8
internal val musicBoxDefaultBind: ListBuilder.ViewBind = SongDetailOnDataReady5_5
internal fun musicBoxBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = MusicProductionGridBinder(a, d)
internal val musicSingleDefaultBind: ListBuilder.ViewBind = SongDetailOnDataReady5_8
internal fun musicSingleBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = MusicProductionListBind(a, d)
internal val musicNavClickListener: View.OnClickListener = SongDetailOnDataReady5_3_1
internal val noDataDefaultBind: ListBuilder.ViewBind = SongDetailOnDataReady5_11
internal val noDataClickBind: ListBuilder.ViewBind = SongDetailOnDataReady5_12
internal val actionDefaultBind: ListBuilder.ViewBind = SongDetailOnDataReady5_14
internal fun actionBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SongDetailOnDataReadyUploadAccompany(a, d)
internal val videoBoxDefaultBind: ListBuilder.ViewBind = SongDetailOnDataReady6_5
internal fun videoBoxBinder(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SongDetailOnDataReadyVideoBinder(a, d)
internal val videoNoDataDefaultBind: ListBuilder.ViewBind = SongDetailOnDataReady6_8
internal val videoNoDataClickBind: ListBuilder.ViewBind = SongDetailOnDataReady6_9
internal val videoListDefaultBind: ListBuilder.ViewBind = SongDetailOnDataReady6_12
internal val actionDefaultBind2: ListBuilder.ViewBind = SongDetailOnDataReady6_14
internal fun actionBinder2(a: SongDetailActivity, d: SongInfoData): ListBuilder.ViewBind = SongDetailOnDataReadyUploadPerformance(a, d)
