package com.privovio.publicfeature.feature.common.view.customnotification.mix.data

/**
 * 通知權限狀態
 */
data class NotificationPermissionState(
    val hasPermission: Boolean = false,
    val shouldShowPermissionDialog: Boolean = false,
    val hasCheckedPermission: Boolean = false
)
