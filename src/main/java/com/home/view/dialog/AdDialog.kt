/*
 * A dialog that loads one home advertisement, shows its image, and on a tap routes by the ad's
 * type before closing. initData sets the transparent background and the close button, then starts
 * the request. The success path binds both the image click and the show-again toggle, so neither
 * works until an ad arrives. The subscription is kept in adDisposable and cut in onDestroyView,
 * and isOpenAd reads back the preference flag that the toggle writes.
 */
package com.home.view.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.aib.modulehome.R
import com.alibaba.android.arouter.launcher.ARouter
import com.base.view.dialog.BaseDialogFragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.entity.AdEntity
import com.glide.GlideUtil
import com.net.RetrofitManager
import com.net.api.HomeApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.dialog_ad.*

class AdDialog : BaseDialogFragment() {

    private var TAG = javaClass.simpleName

    private var adDisposable: Disposable? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_ad
    }

    override fun onDestroyView() {
        // Disposed before super.onDestroyView so a late response cannot reach the synthetic views
        // after they are gone.
        adDisposable?.dispose()
        adDisposable = null
        super.onDestroyView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        setBgColor()
        closeDialog()
        getAdJson()
    }

    private fun closeDialog() {
        iv_close.setOnClickListener {
            dismiss()
        }
    }

    private fun setBgColor() {
        val window = dialog?.window
        window?.run {
            // A fully transparent window background leaves only the layout's own content visible
            // around the ad.
            setBackgroundDrawable(ColorDrawable(0X00000000))
        }
    }

    private fun getAdJson() {
        adDisposable = RetrofitManager.getInstance()
            .getApiService(HomeApiService::class.java)
            .getHomeAd()
            .map { it.data }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleActivity(it)
                setOpenAgain()
            }, {
                LogUtils.eTag(TAG, it.message)
            })
    }

    private fun handleActivity(entity: AdEntity) {
        //插入具体的图片链接
        GlideUtil.loadUrlImage(entity.imgurl, iv_album)
        iv_album.setOnClickListener {
            // Types "1" through "4" each pick a destination; any other value navigates nowhere,
            // but the dialog is still dismissed below.
            when (entity.type) {
                "1" -> {
                    enterRecActivity(entity)
                }
                "2" -> {
                    //进入某首课程
                    enterSong(entity)
                }
                "3" -> {
                    enterAlbum(entity)
                }
                "4" -> {
                    enterH5(entity)
                }
            }
            dismiss()
        }
    }

    private fun enterRecActivity(entity: AdEntity) {
    }

    private fun enterSong(entity: AdEntity) {
        ARouter.getInstance()
            .build("/app/SongDetailActivity")
            .withString("data", entity.pianoSongsList.id)
            .navigation()
    }

    private fun enterAlbum(entity: AdEntity) {
        ARouter.getInstance()
            .build("/app/AlbumDetailActivity")
            .withString("albumId", entity.pianoSongsList.id)
            .navigation()
    }

    private fun enterH5(entity: AdEntity) {
        ARouter.getInstance()
            .build("/app/H5")
            .withString("url", entity.url)
            .navigation()
    }

    fun isOpenAd(): Boolean {
        // Reads the flag written by setOpenAgain; this utility returns false when the key was
        // never stored.
        return SPStaticUtils.getBoolean("home_key_open_ad")
    }

    private fun setOpenAgain() {
        tv_controll.setOnClickListener {
            // Each tap flips the check state and stores the new state, so going from unchecked to
            // checked writes true.
            iv_check.isSelected = !iv_check.isSelected
            if (iv_check.isSelected) {
                SPStaticUtils.put("home_key_open_ad", true)
            } else {
                SPStaticUtils.put("home_key_open_ad", false)
            }
        }
    }
}
