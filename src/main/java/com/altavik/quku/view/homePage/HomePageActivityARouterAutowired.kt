package com.altavik.quku.view.homePage

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter runs this when the activity calls inject(this).
 */
class `HomePageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as HomePageActivity
        // The field's current value is the default (-1 while still unset, as on the first inject),
        // so an absent "otherUid" extra leaves it unchanged.
        target.otherUid = target.intent.getIntExtra("otherUid", target.otherUid ?: -1)
    }
}
