/*
 * Tells whether the custom notification page is idle or being updated.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data

/**
 * Sealed with two states, so an exhaustive when needs no else branch.
 */
sealed class CustomNotificationPageStatus {
    /**
     * 一般
     */
    data object Idle : CustomNotificationPageStatus()

    /**
     * 正在更新
     */
    data object OnUpdate : CustomNotificationPageStatus()
}
