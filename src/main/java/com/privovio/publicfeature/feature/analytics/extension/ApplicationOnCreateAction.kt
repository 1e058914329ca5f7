package com.privovio.publicfeature.feature.analytics.extension

/**
 * Application onCreate事件的處理
 *
 * @param isRefreshIndexRealtimeNews 是否要重新取得有無read realtime news if need
 */
class ApplicationOnCreateAction(
    val isRefreshIndexRealtimeNews: Boolean = false
)
