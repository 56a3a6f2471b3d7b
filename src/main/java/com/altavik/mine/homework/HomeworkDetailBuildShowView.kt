package com.altavik.mine.homework

import kotlin.jvm.internal.Ref

// 视图尚未构建时只记录显示请求
internal fun buildShowView(isShowViewCall: Ref.BooleanRef): () -> Unit = {
    isShowViewCall.element = true
}
