/*
 * Uploads a video or a music production to the server as a multipart form and reports progress and
 * outcome to the attached view. For video, upload may first compress the file into the cache
 * directory on an io thread, then hands the resulting path to doUpload, which streams it through a
 * progress-reporting body and an enqueued Retrofit call. For music, uploadMusicProduction sends a
 * cover image and an audio file in one RxJava request whose subscription is held in mDisposables.
 * Every path shows the uploading view first and hides it when the request ends, and uploadSuccess
 * is called only when the response also carries a true status.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import com.altavik.base.ui.BasePresenter
import com.altavik.base.util.LogUtil
import com.altavik.qupu.config.FileSplitUtil
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.model.response.BaseResponse
import com.altavik.qupu.ui.view.IUploadProductionActivityView
import com.altavik.utils.ShowUtil
import com.altavik.utils.network.ProgressRequestBody
import com.altavik.utils.network.UploadCallbacks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadProductionActivityPresenter(context: Context) :
    BasePresenter<IUploadProductionActivityView>(context) {

    /**
     * The 30 MB limit is 31,457,280 bytes, so a file of exactly that size is sent as is.
     * File.length returns 0 for a missing file, so such a path also skips compression.
     */
    fun upload(id: String, filePath: String, name: String) {
        view?.showUploadingView()
        LogUtil.error("file path $filePath")
        // Videos over 30 MB are compressed into the cache dir first, then uploaded
        if (File(filePath).length() > 30 * 1024 * 1024) {
            val outputDir = context.cacheDir
            // The compressed copy gets a random name and keeps the text after the source's last
            // dot, so "/sdcard/clip.mp4" becomes "<cacheDir>/<uuid>.mp4".
            val path = outputDir.path + "/" + UUID.randomUUID().toString() + "." +
                    filePath.split(".").last()
            // Observable.empty completes at once, so doOnComplete runs the compression exactly
            // once on an io thread.
            Observable.empty<Any>()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnComplete {
                    FileSplitUtil.compression(context, filePath, path) {
                        LogUtil.error("compression success ${File(path).length()}, $path")
                        // doUpload starts on the main thread, 2000 ms after compression reports
                        // success.
                        Handler(Looper.getMainLooper()).postDelayed({ doUpload(id, name, path) }, 2000)
                    }
                }.subscribe()
        } else {
            doUpload(id, name, filePath)
        }
    }

    private fun doUpload(lid: String, title: String, videoFile: String) {
        val file = File(videoFile);
        // These callbacks report only the writing of the request body: percentages go to ShowUtil,
        // and the toasts say the transfer finished or failed. The server's verdict arrives later
        // in onResponse.
        val body = ProgressRequestBody(
            file,
            "video/*",
            object : UploadCallbacks {
                override fun onFinish() {
                    ToastUtils.showShort("上传完成")
                }

                override fun onProgressUpdate(percentage: Int) {
                    ShowUtil.setProgress(percentage)
                }

                override fun onError() {
                    ToastUtils.showShort("上传失败")
                }
            }
        )
        // The video is posted as video_file together with the lid and video_title fields.
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("lid", lid)
            .addFormDataPart("video_title", title)
            .addFormDataPart("video_file", file.name, body)
        ApiManager.INSTANCE.api.add_videoProduction(builder.build().parts)
            .enqueue(object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    t.printStackTrace()
                    view?.hideUploadingView()
                    view?.onLoadFailed()
                }

                // Any server response hides the uploading view. Success needs both an HTTP 2xx
                // and a body status of true. A network failure hides the view and is reported
                // through onLoadFailed.
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    view?.hideUploadingView()
                    if (response.isSuccessful && response.body()?.isStatus == true) {
                        view?.uploadSuccess()
                    }
                }
            })
    }


    /**
     * Music uses a single request with no progress reporting, and the id is sent as lid.
     */
    fun uploadMusicProduction(
        id: String,
        title: String,
        description: String,
        coverPath: String,
        filePath: String
    ) {
        view?.showUploadingView()
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("lid", id)
            .addFormDataPart("music_intro", description)
            .addFormDataPart("music_title", title)
        val file = File(coverPath)
        // Both files are labelled multipart/form-data rather than with their own content types.
        val coverBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        builder.addFormDataPart("music_image_file", file.name, coverBody)
        val musicFile = File(filePath)
        val musicBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), musicFile)
        builder.addFormDataPart("music_file", musicFile.name, musicBody)
        // The request runs on an io thread and results are observed on the main thread, so every
        // view call happens on the UI thread.
        ApiManager.INSTANCE
            .api
            .uploadMusicProduction(builder.build().parts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.hideUploadingView()
                // The emitted item is a Response, so HTTP error codes arrive here rather than in
                // the error handler.
                if(it.isSuccessful && it.body()?.isStatus == true){
                    view?.uploadSuccess()
                }
            }, {
                view?.hideUploadingView()
                view?.onLoadFailed()
                // The error is passed to handleException only after the view has been updated.
                handleException(it)
            }) {}.also { mDisposables.add(it) }
    }

}
