/*
 * Lets the user change one profile field chosen by the integer extra "type", prefilled from the
 * "content" extra. onCreate shows one of three editors: a text box for types 0, 3 and 4, a
 * two-choice picker for type 2, or a three-choice role picker for type 1. Each editor installs its
 * own click listener on the shared finish view. Every listener compares the current choice with
 * the starting value and goes back when nothing changed. Otherwise it calls edit, which posts one
 * form field and, on success, sets result 103 and finishes.
 */
package com.altavik.mine

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.youth.xframe.widget.XToast
import com.altavik.BaseActivity
import com.altavik.R
import com.altavik.net.ApiService
import com.altavik.net.HttpUtil
import com.altavik.utils.Response
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody

class EditPersonalActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_personal)

        // Both arrays are indexed by type, so type must be 0 to 4. The hints for 1 and 2 are empty
        // because those editors hide the text box.
        val title = arrayOf("修改姓名", "修改身份", "修改性别", "修改年龄", "设置签名")
        val hint = arrayOf("请输入姓名", "", "", "请输入年龄", "请输入签名")

        val type = intent.getIntExtra("type", 0)
        val content = intent.getStringExtra("content") ?: ""

        val textEdit = findViewById<View>(R.id.textEdit)
        val sexEdit = findViewById<View>(R.id.sexEdit)
        val roleEdit = findViewById<View>(R.id.roleEdit)
        val finish = findViewById<View>(R.id.finish)
        val loading = findViewById<View>(R.id.loading)
        val et = findViewById<EditText>(R.id.etContent)
        val clear = findViewById<View>(R.id.clear)
        clear.setOnClickListener { et.setText("") }

        when (type) {
            1 -> {
                textEdit.visibility = View.GONE
                sexEdit.visibility = View.GONE
                roleEdit.visibility = View.VISIBLE
                initRoleView(content)
            }
            2 -> {
                textEdit.visibility = View.GONE
                sexEdit.visibility = View.VISIBLE
                roleEdit.visibility = View.GONE
                initSexView(content)
            }
            else -> {
                textEdit.visibility = View.VISIBLE
                sexEdit.visibility = View.GONE
                roleEdit.visibility = View.GONE
                // Types 1 and 2 are handled by the branches above, so this mapping is used for 0,
                // 3 and 4.
                val key = when (type) {
                    0 -> "nickname"
                    2 -> "sex"
                    3 -> "age"
                    4 -> "sign"
                    else -> ""
                }
                finish.setOnClickListener {
                    // An unchanged value skips the request and just goes back. Otherwise the
                    // finish view is swapped for the loading view until edit either closes the
                    // screen or, on failure, runs this callback to swap them back.
                    if (et.text.toString() != content) {
                        finish.visibility = View.INVISIBLE
                        loading.visibility = View.VISIBLE
                        edit(key, et.text.toString()) {
                            finish.visibility = View.VISIBLE
                            loading.visibility = View.GONE
                        }
                    } else onBackPressed()
                }
            }
        }

        findViewById<View>(R.id.back).setOnClickListener {
            onBackPressed()
        }
        (findViewById<TextView>(R.id.title)).text = title[type]
        et.hint = hint[type]
        // Only the name field is capped at 10 characters. The filter is installed before setText,
        // so it also applies to the prefilled content.
        if (type == 0) {
            et.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(10)
            )
        }
        et.setText(content)
    }

    private fun initSexView(type: String) {
        // isBoy is captured and updated by the two click listeners below, so the finish listener
        // sees the latest choice.
        var isBoy = type == "男"

        val sex1select = findViewById<ImageView>(R.id.sex1select)
        val sex2select = findViewById<ImageView>(R.id.sex2select)

        // When content equals the compared string, sex1 starts selected. Any other content,
        // including empty, selects sex2.
        val boy = if (isBoy) sex1select else sex2select
        val girl = if (isBoy) sex2select else sex1select

        boy.setImageResource(R.drawable.icon_selete)
        girl.setImageResource(R.drawable.icon_unseleted)

        findViewById<View>(R.id.sex1).setOnClickListener {
            sex1select.setImageResource(R.drawable.icon_selete)
            sex2select.setImageResource(R.drawable.icon_unseleted)
            isBoy = true
        }
        findViewById<View>(R.id.sex2).setOnClickListener {
            sex2select.setImageResource(R.drawable.icon_selete)
            sex1select.setImageResource(R.drawable.icon_unseleted)
            isBoy = false
        }

        val finish = findViewById<View>(R.id.finish)
        val loading = findViewById<View>(R.id.loading)
        finish.setOnClickListener {
            // Sends only if the choice differs from the starting one. For example, starting on
            // sex2 and tapping sex1 sends the compared string.
            if (isBoy != (type == "男")) {
                finish.visibility = View.INVISIBLE
                loading.visibility = View.VISIBLE
                edit("sex", if (isBoy) "男" else "女") {
                    finish.visibility = View.VISIBLE
                    loading.visibility = View.GONE
                }
            } else onBackPressed()
        }
    }

    private fun initRoleView(type: String) {
        // Non-numeric or empty content falls back to index 0. The value indexes the three-element
        // arrays below, so it must be 0 to 2.
        val originRole = try {
            type.toInt()
        } catch (e: Exception) {
            0
        }
        var currentRole = originRole

        val boxes = arrayOf(
            findViewById<View>(R.id.boxStudent),
            findViewById<View>(R.id.boxTeacher),
            findViewById<View>(R.id.boxPrincipal)
        )
        val imgs = arrayOf<ImageView>(
            findViewById(R.id.imgStudent),
            findViewById(R.id.imgTeacher),
            findViewById(R.id.imgPrincipal)
        )
        val wvs = arrayOf<TextView>(
            findViewById(R.id.txtStudent),
            findViewById(R.id.txtTeacher),
            findViewById(R.id.txtPrincipal)
        )
        val imgsUnchecked = arrayOf(
            R.drawable.icon_student_unchecked,
            R.drawable.icon_teacher_unchecked,
            R.drawable.icon_principal_unchecked
        )
        val imgsChecked = arrayOf(
            R.drawable.icon_student_seleted,
            R.drawable.icon_teacher_seleted,
            R.drawable.icon_principal_seleted
        )

        // Marks the starting role with the blue background, the checked icon and blue text.
        boxes[currentRole].setBackgroundResource(R.drawable.bgr_role_blue)
        imgs[currentRole].setImageResource(imgsChecked[currentRole])
        wvs[currentRole].setTextColor(Color.parseColor("#01a6ff"))

        for (i in 0 until 3) {
            // Each tap first returns the previously chosen box to the gray look, then highlights
            // box i. For example, going from 0 to 1 grays the student box and marks the teacher
            // box.
            boxes[i].setOnClickListener {
                boxes[currentRole].setBackgroundResource(R.drawable.bgr_role_gray)
                imgs[currentRole].setImageResource(imgsUnchecked[currentRole])
                wvs[currentRole].setTextColor(Color.parseColor("#b3b3b3"))

                currentRole = i

                boxes[currentRole].setBackgroundResource(R.drawable.bgr_role_blue)
                imgs[currentRole].setImageResource(imgsChecked[currentRole])
                wvs[currentRole].setTextColor(Color.parseColor("#01a6ff"))
            }
        }

        val finish = findViewById<View>(R.id.finish)
        val loading = findViewById<View>(R.id.loading)
        finish.setOnClickListener {
            // Example: starting at index 0 and choosing index 2 sends "3".
            if (currentRole != originRole) {
                finish.visibility = View.INVISIBLE
                loading.visibility = View.VISIBLE
                // the server numbers roles from 1
                edit("role", (currentRole + 1).toString()) {
                    finish.visibility = View.VISIBLE
                    loading.visibility = View.GONE
                }
            } else onBackPressed()
        }
    }

    /**
     * Posts one key/value pair as a multipart form part. hideLoading is called only on error,
     * because success closes the activity.
     */
    fun edit(key: String, value: String, hideLoading: () -> Unit) {
        // The builder is used only to turn the pair into the list of form-data parts that the API
        // call takes.
        val partList = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(key, value)
            .build()
            .parts

        val api: ApiService = HttpUtil.getInstance().newInstence()
        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // callbacks below run where they can touch views.
        api.edit_userdata("User","edit_userdata", partList)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<*>> {
                override fun onSubscribe(d: Disposable) {}
                // Any emitted response is treated as success: a toast is shown, result code 103 is
                // set and the activity closes.
                override fun onNext(t: Response<*>) {
                    XToast.info("保存成功")
                    setResult(103)
                    finish()
                }
                // Shows a toast and leaves the screen open, restoring the finish button through
                // hideLoading so the user can retry.
                override fun onError(e: Throwable) {
                    XToast.info("保存失败")
                    hideLoading()
                }
                override fun onComplete() {}
            })
    }
}
