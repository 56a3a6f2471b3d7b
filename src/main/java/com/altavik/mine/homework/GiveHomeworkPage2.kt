/*
 * Builds the second step of assigning homework inside a host FrameLayout. build inflates the guide
 * layout and calls initial, which requests narrate items and fills up to two cards from the first
 * two items. Each card shows a title and a collapsible bullet list of descriptions. Each card's
 * button starts NormalPlayActivity or SmartPlayActivity, with extras that setDefault supplies.
 * fromMusicPage must run before a button is tapped, or the Intent carries no extras.
 */
package com.altavik.mine.homework

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.entity.Response4List
import com.altavik.R
import com.altavik.model.NarrateItem
import com.altavik.mine.homework.view.NormalPlayActivity
import com.altavik.mine.homework.view.SmartPlayActivity
import com.altavik.qupu.http.ApiManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** 布置作业的第二步
 */

class GiveHomeworkPage2(private val activity: Activity) {
    /**
     * Layout resource that build inflates; initial looks up every card view inside it.
     */
    private val layout = R.layout.play_guide

    /**
     * Callback run by complete; it starts as an empty lambda, and no code here reassigns it.
     */
    private var toComplete: () -> Unit = {}

    fun complete() = toComplete()

    /**
     * Holds a function that takes a consumer f and calls it with the stored music parameters. The
     * initial value ignores f, so nothing is passed on until fromMusicPage replaces it.
     */
    private var setDefault = { f: (name: String, pianoModel: Int, defaultSpeed: String, handleModel: Int, minSpeed: Int, maxSpeed: Int, lid: String) -> Unit ->}

    fun fromMusicPage(
        name: String?,
        pianoModel: Int?,
        speed: String?,
        handleModel: Int?,
        minSpeed: Int?,
        maxSpeed: Int?,
        lid: String?
    ) {
        // Captures the arguments and replaces nulls with defaults before handing them to f. For
        // example, all-null input gives name "", pianoModel 0, defaultSpeed "60", handleModel 0,
        // minSpeed 30, maxSpeed 260 and lid "". A later call overwrites an earlier one.
        setDefault = { f ->
            f(
                name ?: "",
                pianoModel ?: 0,
                speed ?: "60",
                handleModel ?: 0,
                minSpeed ?: 30,
                maxSpeed ?: 260,
                lid ?: ""
            )
        }
    }

    /**
     * root is the host FrameLayout, so findViewById searches the child that build added to it.
     */
    private fun initial(root: View) {
        val modelRL = root.findViewById<RelativeLayout>(R.id.model_rl)
        val headModel = root.findViewById<TextView>(R.id.head_model)
        val content = root.findViewById<TextView>(R.id.content)
        val moreOnOff = root.findViewById<TextView>(R.id.more_on_off)
        val doHomeWork = root.findViewById<TextView>(R.id.do_homework)

        val model1RL = root.findViewById<RelativeLayout>(R.id.model1_rl)
        val headModel1 = root.findViewById<TextView>(R.id.head_model1)
        val content1 = root.findViewById<TextView>(R.id.content1)
        val moreOnOff1 = root.findViewById<TextView>(R.id.more_on_off1)
        val doHomeWork1 = root.findViewById<TextView>(R.id.do_homework1)

        // The request runs on the io scheduler, and results are delivered on the main thread so
        // onNext can update views directly.
        ApiManager.INSTANCE.api.narrate().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(
                object : Observer<Response4List<NarrateItem>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // On error nothing is changed, and both cards keep what the layout shows.
                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(t: Response4List<NarrateItem>) {
                        // An empty list hides the first card and returns before the second card is
                        // touched.
                        if (t.data.size == 0) {
                            modelRL.visibility = View.GONE
                            return
                        }
                        headModel.text = t.data[0].title
                        // The collapsed state shows only the first description as one bullet;
                        // indexing [0] needs at least one description.
                        content.text = "• ${t.data[0].description[0]}\n"

                        moreOnOff.setOnClickListener {
                            // The expand/collapse state is read from the button's own text, so the
                            // first tap expands only if the layout starts with "展开更多".
                            if (moreOnOff.text == "展开更多") {
                                // 如果点击时是”展开更多“
                                var s = ""
                                t.data[0].description.forEach { s += "• $it\n\n" }
                                // Each item adds a blank line, and dropping the final character
                                // leaves one trailing newline. For example, ["a","b"] gives "•
                                // a\n\n• b\n\n", which becomes "• a\n\n• b\n".
                                s = s.substring(0, s.length - 1) // 去掉最后的一个换行符
                                content.text = s
                                moreOnOff.text = "收起"
                            }
                            else {
                                // 如果点击时是”收起“
                                content.text = "• ${t.data[0].description[0]}\n"
                                moreOnOff.text = "展开更多"
                            }
                        }

                        doHomeWork.setOnClickListener {
                            val intent = Intent(activity, NormalPlayActivity::class.java)
                            // setDefault calls the lambda at once, so the extras are on the Intent
                            // before startActivity runs.
                            setDefault { name, pianoModel, defaultSpeed, handleModel, minSpeed, maxSpeed, lid ->
                                intent.apply {
                                    putExtra("name", name)
                                    putExtra("pianoModel", pianoModel)
                                    putExtra("defaultSpeed", defaultSpeed)
                                    putExtra("handleModel", handleModel)
                                    putExtra("minSpeed", minSpeed)
                                    putExtra("maxSpeed", maxSpeed)
                                    putExtra("lid", lid)
                                }
                            }
                            activity.startActivity(intent)
                        }

                        // With fewer than two items, the second card is hidden; the first card is
                        // already filled and wired.
                        if (t.data.size < 2) {
                            model1RL.visibility = View.GONE
                            return
                        }
                        headModel1.text = t.data[1].title
                        content1.text = "• ${t.data[1].description[0]}\n"

                        // Same expand/collapse toggle as the first card, applied to the second
                        // item.
                        moreOnOff1.setOnClickListener {
                            if (moreOnOff1.text == "展开更多") {
                                // 如果点击时是”展开更多“
                                var s = ""
                                t.data[1].description.forEach { s += "• $it\n\n" }
                                s = s.substring(0, s.length - 1) // 去掉最后的一个换行符
                                content1.text = s
                                moreOnOff1.text = "收起"
                            }
                            else {
                                // 如果点击时是”收起“
                                content1.text = "• ${t.data[1].description[0]}\n"
                                moreOnOff1.text = "展开更多"
                            }
                        }

                        doHomeWork1.setOnClickListener {
                            // The second card uses the same extra keys as the first card but
                            // starts SmartPlayActivity.
                            val intent = Intent(activity, SmartPlayActivity::class.java)
                            setDefault { name, pianoModel, defaultSpeed, handleModel, minSpeed, maxSpeed, lid ->
                                intent.apply {
                                    putExtra("name", name)
                                    putExtra("pianoModel", pianoModel)
                                    putExtra("defaultSpeed", defaultSpeed)
                                    putExtra("handleModel", handleModel)
                                    putExtra("minSpeed", minSpeed)
                                    putExtra("maxSpeed", maxSpeed)
                                    putExtra("lid", lid)
                                }
                            }
                            activity.startActivity(intent)
                        }
                    }
                }
            )




    }

    fun build(frameLayout: FrameLayout) {
        // The view is inflated without a parent, so the root layout params from the XML are not
        // applied. addView then gives it default FrameLayout params.
        frameLayout.addView(LayoutInflater.from(activity).inflate(layout, null))
        // This must follow addView, because initial finds the card views through the FrameLayout.
        initial(frameLayout)

    }
}
