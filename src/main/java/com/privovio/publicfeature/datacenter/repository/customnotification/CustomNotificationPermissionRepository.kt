/*
 * Suspending contract for a one-way flag recording whether the mixed custom notification
 * permission check has already run.
 */
package com.privovio.publicfeature.datacenter.repository.customnotification

/**
 * 用於紀錄是否已檢查過自訂通知權限的 Repository。
 */
interface CustomNotificationPermissionRepository {
    suspend fun hasCheckedMixCustomNotificationPermission(): Boolean
    suspend fun markMixCustomNotificationPermissionChecked()
}
