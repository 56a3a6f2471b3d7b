/*
 * Maps each list section of MineFragment to the object that supplies it. Size getters return
 * singletons, while data binders are built fresh on each call with the position, titles, icons,
 * fragment and data they need. The two click-event functions build an action object and invoke it
 * to get the callback array. attachCreatingAlbumPopup returns a lambda that adjusts the shared
 * popup layout before passing builder and view on.
 */
package com.altavik.qupu.ui.fragment

import android.view.View
import com.altavik.R
import com.altavik.qupu.model.response.MineAlbumDataResponse
import com.altavik.qupu.widget.ListBuilder
import com.altavik.qupu.widget.PopupBuilder

// The sections of MineFragment's list, by the names it calls them: each one hands out the
// size, view or data binder (or click actions) written beside it in this package.

fun originalWorksClickEvent(fragment: MineFragment): Array<() -> Unit> = OriginalWorksActions(fragment)()

/**
 * The array comes from invoking a new UserRelativesActions, so each call yields fresh callbacks.
 */
fun userRelativesClickEvent(fragment: MineFragment): Array<(String) -> Unit> = UserRelativesActions(fragment)()

fun navItemSize(): ListBuilder.Size = NavItemSize
fun dividerSize(): ListBuilder.Size = DividerSize
fun albumBarSize(): ListBuilder.Size = AlbumBarSize
fun noAlbumSize(): ListBuilder.Size = NoAlbumSize
fun worksBarSize(): ListBuilder.Size = WorksBarSize
fun worksNavItemSize(): ListBuilder.Size = WorksNavItemSize
fun worksDividerSize(): ListBuilder.Size = WorksDividerSize

fun navItemDataBind(position: Int, titles: Array<String>, icons: Array<Int?>, fragment: MineFragment,
                    data: MineAlbumDataResponse.MineAlbumData): ListBuilder.ViewBind =
    TopBinder(position, titles, icons.requireNoNulls(), fragment, data)

fun worksNavItemDataBind(position: Int, titles: Array<String>, icons: Array<Int>, fragment: MineFragment,
                         data: MineAlbumDataResponse.MineAlbumData): ListBuilder.ViewBind =
    OriginalWorksBinder(position, titles, icons, fragment, data)

fun albumBarDataBind(fragment: MineFragment, data: MineAlbumDataResponse.MineAlbumData): ListBuilder.ViewBind =
    CreateAlbumBinder(fragment, data)

fun albumItemDataBind(fragment: MineFragment, data: MineAlbumDataResponse.MineAlbumData): ListBuilder.ViewBind =
    PlaylistRowBind(fragment, data)

fun noAlbumDataBind(fragment: MineFragment, data: MineAlbumDataResponse.MineAlbumData): ListBuilder.ViewBind =
    CreateButtonBind(fragment, data)

fun noAlbumViewBind(): ListBuilder.ViewBind = NoAlbumViewBinder
fun dividerDataBind(): ListBuilder.ViewBind = DividerBinder
fun worksBarDataBind(): ListBuilder.ViewBind = WorksBarBinder
fun worksDividerDataBind(): ListBuilder.ViewBind = WorksDividerBinder

/**
 * Nothing runs when this is called. The returned lambda, when invoked with a builder and view,
 * hides input, shows creative_title and only then hands both to CreatingAlbumPopupInit.
 */
fun attachCreatingAlbumPopup(fragment: MineFragment, popup: () -> PopupBuilder?,
                             clearInputField: (() -> Unit) -> Unit,
                             hideKeyboard: (() -> Unit) -> Unit): (PopupBuilder, View) -> Unit = { builder, view ->
    // my music reads creative_title; the song and singer pages, sharing the layout, read input
    view.findViewById<View>(R.id.input).visibility = View.GONE
    view.findViewById<View>(R.id.creative_title).visibility = View.VISIBLE
    CreatingAlbumPopupInit(fragment, popup, clearInputField, hideKeyboard)(builder, view)
}
