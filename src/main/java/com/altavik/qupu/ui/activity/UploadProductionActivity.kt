/*
 * Lets a user pick a media file, plus a cover image for type 1, and uploads it with a title
 * through the presenter for the song id in the intent. Picks go out as ACTION_GET_CONTENT
 * requests, with code 1 for the file and 2 for the cover. onActivityResult turns each result into
 * a path, copying content URIs into the cache, and stores it in filePath or coverPath. Submit
 * checks the title and paths, then calls uploadMusicProduction or upload. The view callbacks show
 * a progress dialog, toast the outcome and close the screen on success.
 */
package com.altavik.qupu.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.altavik.R
import com.altavik.base.ui.BaseActivity
import com.altavik.qupu.ui.presenter.UploadProductionActivityPresenter
import com.altavik.qupu.ui.view.IUploadProductionActivityView
import com.altavik.utils.ShowUtil
import java.io.File

/** Uploads a production for a song (extra arg_id): type 1 an accompaniment (music and cover), 2 a performance video. */
class UploadProductionActivity : BaseActivity<IUploadProductionActivityView, UploadProductionActivityPresenter>(),
    IUploadProductionActivityView {
    private var filePath: String? = null
    private var coverPath: String? = null

    override fun getPresenter() = UploadProductionActivityPresenter(applicationContext)
    override fun getLayout() = R.layout.activity_upload_production
    /**
     * Read from the intent on each access with 1 as the default, so an intent without the extra
     * behaves as type 1.
     */
    private val type get() = intent.getIntExtra(ARG_TYPE, 1)

    override fun initView() {
        findViewById<TextView>(R.id.tb_title).text = if (type == 1) "上传制作伴奏" else "上传演奏视频"
        findViewById<TextView>(R.id.tb_back).setOnClickListener { finish() }
        // Enabled only for type 1. The listener is still set, but a disabled view does not deliver
        // clicks.
        findViewById<TextView>(R.id.pick_cover).isEnabled = type == 1
        findViewById<TextView>(R.id.pick_file).setOnClickListener { pick(if (type == 1) "audio/*" else "video/*", 1) }
        findViewById<TextView>(R.id.pick_cover).setOnClickListener { pick("image/*", 2) }
        findViewById<TextView>(R.id.submit).setOnClickListener {
            val title = findViewById<EditText>(R.id.input).text.toString().trim()
            // A missing id is sent as an empty string rather than stopping the upload.
            val id = intent.getStringExtra(ARG_ID) ?: ""
            when {
                title.isEmpty() -> ToastUtils.showShort("请填写标题")
                // The cover is required only for type 1. For type 2 a chosen file alone passes, so
                // the !! reads below cannot fail for the paths they use.
                filePath == null || (type == 1 && coverPath == null) -> ToastUtils.showShort("请选择文件")
                type == 1 -> mPresenter?.uploadMusicProduction(id, title,
                    findViewById<EditText>(R.id.long_input).text.toString().trim(), coverPath!!, filePath!!)
                else -> mPresenter?.upload(id, filePath!!, title)
            }
        }
    }

    private fun pick(mime: String, code: Int) =
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(mime), code)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A file: URI names a real file already; a content: URI is copied into the cache first.
        val path = if (resultCode != Activity.RESULT_OK || uri == null) null
            else if (uri.scheme == "file") uri.path else copyToCache(uri, requestCode)
        if (resultCode != Activity.RESULT_OK || path == null) return
        // Any request code other than 1 is treated as the cover pick.
        if (requestCode == 1) filePath = path else coverPath = path
        findViewById<TextView>(if (requestCode == 1) R.id.pick_file else R.id.pick_cover).text = path.substringAfterLast('/')
    }

    /**
     * Any failure, including a null stream from openInputStream, yields null, so onActivityResult
     * keeps the earlier path. Copies are named by request code, so a later pick with the same code
     * and extension overwrites the earlier copy.
     */
    private fun copyToCache(uri: Uri, code: Int): String? = try {
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
        val file = File(cacheDir, "pick_$code" + (ext?.let { ".$it" } ?: ""))
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            ?.let { file.absolutePath }
    } catch (e: Exception) {
        null
    }

    override fun initData() {}
    override fun showUploadingView() = ShowUtil.showProgressDialog(this, "正在上传")
    override fun updateLoadingView() {}
    override fun hideUploadingView() = ShowUtil.closeProgressDialog()
    override fun uploadSuccess() {
        ToastUtils.showShort("上传成功")
        finish()
    }
    override fun showProgress() {}
    override fun hideProgress() {}
    override fun onLoadFailed() = ToastUtils.showShort("上传失败，请重试")

    companion object {
        const val ARG_ID = "arg_id"
        const val ARG_TYPE = "arg_type"

        fun makeIntent(context: Context, id: String?, type: Int): Intent =
            Intent(context, UploadProductionActivity::class.java).putExtra(ARG_ID, id).putExtra(ARG_TYPE, type)
    }
}
