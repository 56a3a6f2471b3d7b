/*
 * Shows a camera preview and, for each analysis frame, makes a rotated and mirrored bitmap, shows
 * it in an ImageView and saves it as a PNG under the app's external files. Setup waits for a
 * posted runnable after the view finder is attached, because the aspect ratio and rotation come
 * from its size and display. Frames arrive on a dedicated handler thread. Each bitmap is then
 * shown on the UI thread, and an IO task is queued from there to write it. All three use cases are
 * bound to the view lifecycle, so CameraX starts and stops them with the view.
 */
package com.altavik.qupucenter.camera.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Rational
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.core.CameraX
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageAnalysisConfig
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureConfig
import androidx.camera.core.Preview
import androidx.camera.core.PreviewConfig
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.utils.FileNameConstant
import com.altavik.R
import com.altavik.qupucenter.camera.utils.AutoFitPreviewBuilder
import com.altavik.widget.AutoFitTextureView
import java.io.ByteArrayOutputStream
import java.io.File

class CameraFragment : Fragment() {


    /**
     * Started when the fragment is built. Its looper runs the analyzer callbacks, so frame
     * conversion stays off the main thread.
     */
    private val analyzerThread = HandlerThread("LuminosityAnalysis").apply { start() }
    private lateinit var viewFinder: TextureView
    /**
     * Stays -1 until the posted setup reads the display of the view finder.
     */
    private var displayId = -1

    // 快门对象
    private var imageCapture: ImageCapture? = null
    // 分析器对象
    private var imageAnalyzer: ImageAnalysis? = null
    // 预览对象
    private var preview: Preview? = null
    // 当前相机类型
    private var lensFacing = CameraX.LensFacing.FRONT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance survives configuration changes, so the analyzer thread and use
        // case fields are not recreated.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewFinder = requireView().findViewById<AutoFitTextureView>(R.id.view_finder)
        viewFinder.post {
            // The view may be gone before this first layout pass runs.
            if (view == null) return@post

            // Keep track of the display in which this view is attached
            displayId = viewFinder.display.displayId

            // Bind all camera use cases
            bindCameraUseCases()



        }
    }

    private fun bindCameraUseCases() {

        // Preview
        preview = AutoFitPreviewBuilder.build(PreviewConfig.Builder().apply {
            setLensFacing(lensFacing)
            // Ratio of the view finder's pixel size, for example 1080 by 1920 gives Rational(1080,
            // 1920).
            setTargetAspectRatio(Rational(requireView().findViewById<AutoFitTextureView>(R.id.view_finder).width,requireView().findViewById<AutoFitTextureView>(R.id.view_finder).height))
            setTargetRotation(viewFinder.display.rotation)
        }.build(), viewFinder)

        // ImageCapture
        imageCapture = ImageCapture(ImageCaptureConfig.Builder().apply {
            setLensFacing(lensFacing)
            setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY)
            setTargetRotation(viewFinder.display.rotation)
        }.build())

        // ImageAnalysis
        imageAnalyzer = ImageAnalysis(ImageAnalysisConfig.Builder().apply {
            setLensFacing(lensFacing)
            setCallbackHandler(Handler(analyzerThread.looper))
            // Older frames are dropped while the analyzer is busy, so slow conversion and saving
            // only skip frames and never queue them.
            setImageReaderMode(
                ImageAnalysis.ImageReaderMode.ACQUIRE_LATEST_IMAGE
            )
            setTargetRotation(viewFinder.display.rotation)
        }.build()
        ).apply {



            analyzer = object : ImageAnalysis.Analyzer {


                override fun analyze(image: androidx.camera.core.ImageProxy, rotationDegrees: Int) {


//                  将原始图片转为位图
                    val yBuffer = image.planes[0].buffer // Y
                    val uBuffer = image.planes[1].buffer // U
                    val vBuffer =image. planes[2].buffer // V

                    val ySize = yBuffer.remaining()
                    val uSize = uBuffer.remaining()
                    val vSize = vBuffer.remaining()

                    // Holds the Y bytes first, then V, then U, the chroma order that NV21 expects.
                    // For a 640x480 frame with unpadded rows, Y alone takes 307200 bytes.
                    val nv21 = ByteArray(ySize + uSize + vSize)

                    yBuffer.get(nv21, 0, ySize)
                    vBuffer.get(nv21, ySize, vSize)
                    uBuffer.get(nv21, ySize + vSize, uSize)

                    val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
                    val out = ByteArrayOutputStream()
                    // The JPEG round trip at quality 100 is how the YUV data becomes a decodable
                    // Bitmap.
                    yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 100, out)
                    val imageBytes = out.toByteArray()
                    var bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                    //缩放，旋转一下
                    val matrix = android.graphics.Matrix()

                    // The rotation comes first so the mirror below flips the upright image left to
                    // right. With the order swapped, a 90 degree frame would be flipped top to
                    // bottom instead.
                    matrix.postRotate(rotationDegrees.toFloat())

//                   从左向右镜像翻转
                    matrix.postScale(-1f,1f)
                    // Filtering smooths the transformed pixels. The returned bitmap is the one
                    // shown and saved.
                    bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.width,bitmap.height,matrix,true)

                    //  展示
                    activity?.runOnUiThread {

                        // Null once the fragment's view is gone, and then nothing is shown, but
                        // the save below is still queued.
                        val view = this@CameraFragment.view
                                ?.findViewById<ImageView>(R.id.iv)
                        view?.setImageBitmap(bitmap)

                        //  保存
                        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Unit>(){
                            // Runs on an IO thread. Nothing is written if the fragment has lost
                            // its context by then. The file name is the current time string plus
                            // .png.
                            override fun doInBackground(): Unit? {
                                context?.run {
                                    ImageUtils.save(bitmap,File("${getExternalFilesDir(FileNameConstant.PATH_CAMERA).absolutePath}",TimeUtils.getNowString()+".png"), Bitmap.CompressFormat.PNG)
                                }
                                return null
                            }

                            override fun onSuccess(result: Unit?) {
                            }
                        })
                    }
                }

            }
        }

        // Using the view's lifecycle ties the camera to the views it draws into rather than to the
        // retained fragment.
        CameraX.bindToLifecycle(viewLifecycleOwner,preview, imageCapture,imageAnalyzer)
    }

    companion object {
        private const val TAG = "CameraXBasic"
    }


}
