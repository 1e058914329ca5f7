/*
 * Suspend contract for reading and setting a flag recording whether notification permission was
 * requested.
 */
package com.privovio.publicfeature.datacenter.repository.notificationpermission

interface NotificationPermissionRequestedRepository {

    suspend fun hasRequestedNotificationPermission(): Boolean

    suspend fun markNotificationPermissionRequested()
}
