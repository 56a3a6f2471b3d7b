package com.altavik.mine.homework

/**
 * The detail's section controllers reach the builder through this (as owner, outer or
 * scopeBuilder).
 */
class HomeworkDetailController(val owner: HomeworkDetailBuild) {
    val outer get() = owner
    val scopeBuilder get() = owner
}
