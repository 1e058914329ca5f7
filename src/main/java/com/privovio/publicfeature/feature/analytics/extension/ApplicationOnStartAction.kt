package com.privovio.publicfeature.feature.analytics.extension

/**
 * Application onStart事件的處理
 *
 * @param isSetupUserProperty 是否要進行UserProperty的設置
 */
class ApplicationOnStartAction(
    val isSetupUserProperty: Boolean = false
)
