/*
 * Shows a recharge screen for print packages. It loads the prices of three tiers from the server,
 * lets the user pick a tier, and orders that tier through buy_number, passing the returned pay
 * string to PayUtils.aliPay. The tier buttons, the price callback and the recharge button all
 * share the local typeToBuy. Payment success arrives as an EventBus RechargeMessageEvent, caught
 * by a listener registered for each order. The unregister field holds the way to remove that
 * listener and is run before the next registration and in onDestroy.
 */
package com.brivotra.view.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.aib.modulemine.R
import com.base.view.activity.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.entity.BaseEntity
import com.entity.PrintPayModel
import com.lorraro.RechargeMessageEvent
import com.brivotra.net.MineApiService
import com.net.RetrofitManager
import com.utils.PayUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/mine/RechargePrintActivity")
class RechargePrintActivity : BaseActivity() {
    override fun getLayout(): Int = R.layout.activity_recharge_print
    /**
     * Does nothing until an order has registered a listener; after that it removes the latest one.
     */
    private var unregister = {}
    override fun isAllDevice(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tip).text = """
            1. 新用户可获赠2次曲目打印使用体验；
            2. 所有注册用户均可充值曲目打印套餐并使用；
            3. 充值${resources.getString(R.string.app_name)}VIP打印套餐，更可获赠最多70首曲目打印（注：VIP专属曲目需要VIP用户方可进行打印）；
            4. 用户充值、获赠的曲目打印余额（次数）均可叠加并永久有效。
        """.trimIndent()
        // Index 0, 1 and 2 hold the price text for typeToBuy 1, 10 and 50. The entries stay empty
        // until get_price answers.
        val priceData = arrayOf("","","") //数据
        val priceView = findViewById<TextView>(R.id.price)
        var typeToBuy = 1 //购买的类型
        // Selects a tier by button index. For example, i = 1 shows priceData[1] and sets typeToBuy
        // to 10. An unknown index falls back to 1.
        val resetPrice = { i:Int->
            priceView.text = priceData[i]
            typeToBuy = when(i){
                0 -> 1
                1 -> 10
                2 -> 50
                else -> 1
            }
        }
        findViewById<View>(R.id.titleBtn1).setOnClickListener{ resetPrice(0) }
        findViewById<View>(R.id.titleBtn2).setOnClickListener{ resetPrice(1) }
        findViewById<View>(R.id.titleBtn3).setOnClickListener{ resetPrice(2) }
        val loading = findViewById<View>(R.id.loading)
        // Both callbacks run on the main thread, so they can touch views and the shared arrays
        // directly.
        RetrofitManager.getInstance().getApiService(MineApiService::class.java).get_price("Print","get_price")
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : Observer<BaseEntity<Any>> {
                override fun onNext(value: BaseEntity<Any>) {
                    try {
                        // If data is not a map, the exception is swallowed. The prices then stay
                        // empty, but the loading view is still hidden below.
                        val priceMap = (value.data?:HashMap<String, String>()) as Map<String, String>
                        priceData[0] = priceMap["1"]?:""
                        priceData[1] = priceMap["10"]?:""
                        priceData[2] = priceMap["50"]?:""
                    }catch (e:Exception){
                    }
                    // Reverses the mapping in resetPrice, so a tier picked before the prices
                    // arrived shows its own price. For example, typeToBuy 50 shows priceData[2].
                    priceView.text = priceData[when(typeToBuy){ 10 -> 1; 50 -> 2; else -> 0 }]
                    loading.visibility = View.GONE
                }
                override fun onComplete() {
                }
                override fun onError(e: Throwable) {
                    loading.visibility = View.GONE
                    ToastUtils.showShort("加载失败")
                }
                override fun onSubscribe(d: Disposable) {
                }
            })
        val rechargeBtn = findViewById<TextView>(R.id.recharge)
        val context = this
        // Blocks a second buy_number call while an order is being made. It is reset once the
        // payment has been started or the order fails, so an unpaid order can be tried again.
        var requesting = false
        rechargeBtn.setOnClickListener {
            if (!requesting){
                requesting = true
                rechargeBtn.text = "正在处理"
                // Orders the currently selected typeToBuy with a fixed last argument of 1.
                RetrofitManager.getInstance().getApiService(MineApiService::class.java).buy_number("Print","buy_number",typeToBuy,1)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : Observer<BaseEntity<PrintPayModel>> {
                    override fun onNext(value: BaseEntity<PrintPayModel>) {
                        // Receives the payment-success event and closes this screen
                        class PaySuc{
                            @Subscribe
                            operator fun invoke(e: RechargeMessageEvent){
                                rechargeBtn.text = "立即充值"
                                requesting = false
                                // The activity that opened this screen receives result code 1002
                                // on success.
                                setResult(1002)
                                onBackPressed()
                            }
                        }
                        val paySuc = PaySuc()
                        // Registered before starting the payment so the success event cannot
                        // arrive unheard; the listener of an earlier, unpaid try goes first.
                        unregister()
                        EventBus.getDefault().register(paySuc)
                        unregister = { EventBus.getDefault().unregister(paySuc) }
                        // If the response has no pay string, an empty string is passed.
                        PayUtils.aliPay(context,value.data?.data?:"",1)
                        rechargeBtn.text = "立即充值"
                        requesting = false
                    }
                    override fun onComplete() {
                    }
                    // Resets the button so the user can press recharge again. No listener has been
                    // registered for this try.
                    override fun onError(e: Throwable) {
                        rechargeBtn.text = "立即充值"
                        requesting = false
                    }
                    override fun onSubscribe(d: Disposable) {
                    }
                })
            }
        }
    }
    override fun isPhone(savedInstanceState: Bundle?) {
    }
    override fun isTablet(savedInstanceState: Bundle?) {
    }
    override fun onDestroy() {
        super.onDestroy()
        // Removes the last payment listener, so EventBus stops holding an object that captures
        // this destroyed activity.
        unregister()
    }
}
