package com.privovio.publicfeature.domain.extension

import com.privovio.publicfeature.domain.model.data.AppState

/**
 * 判斷App狀態是否在審核中
 */
val AppState.isUnderReview: Boolean
    get() = this is AppState.UnderReview

/**
 * 判斷App狀態是否可使用
 */
val AppState.isCanUse: Boolean
    get() = this is AppState.CanUse

/**
 * 判斷App狀態是否維護中
 */
val AppState.isMaintain: Boolean
    get() = this is AppState.Maintain

/**
 * 判斷App狀態是否需要更新版本
 */
val AppState.isNeedUpdate: Boolean
    get() = this is AppState.NeedUpdate
