/*
 * Two time buckets used to group notification items.
 */
package com.privovio.publicfeature.feature.notification.view.market.data

/**
 * 通知項目所屬時間區間類型。
 */
enum class NotificationTimeGroup {
    Today,
    Previous,
}
