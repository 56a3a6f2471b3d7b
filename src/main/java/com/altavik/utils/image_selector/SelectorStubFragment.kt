/*
 * Starts system activities to pick an image, audio or video, take a photo or record video, and
 * turns their results into file paths. Each launch method stores the caller's code in mActionCode
 * and starts an activity with its own request code. onActivityResult branches on that request code
 * and emits (action code, path) on mSelectorSubject. Camera actions are wrapped in userCameraFunc,
 * so they run either at once or later from onRequestPermissionsResult after the camera permission
 * is granted.
 */
package com.altavik.utils.image_selector

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.altavik.base.util.LogUtil
import com.altavik.utils.FileUtil
import io.reactivex.subjects.PublishSubject

class SelectorStubFragment : Fragment() {

    /**
     * Created in onCreate. As a PublishSubject it delivers a result only to observers already
     * subscribed when the result is emitted.
     */
    lateinit var mSelectorSubject: PublishSubject<Pair<Int, String?>>
    private val ARG_ACTION_CODE = "arg_action_code"

    /**
     * Only the last started action is tracked, so a second launch before the first returns
     * overwrites this code.
     */
    private var mActionCode = -1
    private val SELECT_ALBUM_CODE = 1
    private val TAKE_PHOTO_CODE = 2
    private val MP3_SELECT_CODE = 4
    private val RECORD_VIDEO_CODE = 5
    private val PICK_VIDEO_LOCAL = 6

    private val REQUEST_CAMERA_CODE = 3
    /**
     * Holds the closure set by the latest takePhoto or recordVideo, so a later permission grant
     * starts that capture.
     */
    private var userCameraFunc: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSelectorSubject = PublishSubject.create()
    }

    fun select(code: Int) {
        mActionCode = code
        val intent11 = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent11.putExtra(ARG_ACTION_CODE, code)
        startActivityForResult(Intent.createChooser(intent11, "选择照片"), SELECT_ALBUM_CODE)
    }

    fun takePhoto(code: Int) {
        mActionCode = code

        userCameraFunc = {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(ARG_ACTION_CODE, code)
            startActivityForResult(intent, TAKE_PHOTO_CODE)
        }

        // If the permission is missing, the request goes through the activity and this method
        // returns; the capture then runs only from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_CODE)
            return
        } else {
            userCameraFunc()
        }
    }

    fun recordVideo(code: Int) {
        mActionCode = code

        userCameraFunc = {
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            intent.putExtra(ARG_ACTION_CODE, code)
            startActivityForResult(intent, RECORD_VIDEO_CODE)
        }

        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_CODE)
            return
        } else {
            userCameraFunc()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.error("result code : ${resultCode} , request code: ${requestCode}")
        // A cancelled or failed activity emits nothing, so subscribers get no event for it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_ALBUM_CODE) {
                mSelectorSubject.onNext(mActionCode to getRealPath(data!!.data!!))
            } else if (requestCode == TAKE_PHOTO_CODE) {
                // The "data" extra is the Bitmap the capture app returns. It is inserted into the
                // MediaStore and the returned URI string is parsed; if the insert yields null, the
                // emitted path is null.
                val bitmap = data!!.getParcelableExtra<Bitmap>("data")
                val uri = MediaStore.Images.Media.insertImage(
                    context!!.contentResolver,
                    bitmap,
                    null,
                    null
                )?.let { Uri.parse(it) }
                mSelectorSubject.onNext(mActionCode to uri?.let { getRealPath(it) })
            } else if (requestCode == MP3_SELECT_CODE) {
                mSelectorSubject.onNext(mActionCode to FileUtil.getFilePathByUri(context, data!!.data))
            } else if (requestCode == PICK_VIDEO_LOCAL) {
                mSelectorSubject.onNext(mActionCode to FileUtil.getFilePathByUri(context, data!!.data!!))
            } else if (requestCode == RECORD_VIDEO_CODE) {
                mSelectorSubject.onNext(mActionCode to getRealPath(data!!.data!!))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults[0] 对应着 Manifest.permission.CAMERA 的返回值
        if (requestCode == REQUEST_CAMERA_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            userCameraFunc()
        } else ToastUtils.showShort("摄像头权限申请失败")
    }

    /**
     * Queries the MediaStore DATA column for the URI and returns the first row's value. It returns
     * null when no cursor comes back, the column is absent or there are no rows.
     */
    private fun getRealPath(uri: Uri): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val actualimagecursor = context!!.contentResolver.query(uri, proj, null, null, null)
        var path: String? = null
        if (actualimagecursor != null) {
            val actual_image_column_index = actualimagecursor.getColumnIndex(proj[0])
            if (actual_image_column_index >= 0 && actualimagecursor.moveToFirst()) {
                path = actualimagecursor.getString(actual_image_column_index)
            }
            actualimagecursor.close()
        }
        return path
    }

    fun selectMp3(code: Int) {
        mActionCode = code
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "audio/*"
        intent.putExtra(ARG_ACTION_CODE, code)
        startActivityForResult(Intent.createChooser(intent, "选择伴奏"), MP3_SELECT_CODE)
    }

    fun selectVideoLocal(code: Int) {
        mActionCode = code
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        intent.putExtra(ARG_ACTION_CODE, code)
        startActivityForResult(Intent.createChooser(intent, "选择视频"), PICK_VIDEO_LOCAL)
    }
}
