/*
 * Backs the permission-requested flag with InsecuritySharedPreferences, running each read and
 * write on the io dispatcher from dispatcherProvider. Marking only ever writes true, so this class
 * never clears the flag once set.
 */
package com.privovio.publicfeature.datacenter.repository.notificationpermission

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

class NotificationPermissionRequestedRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : NotificationPermissionRequestedRepository {

    override suspend fun hasRequestedNotificationPermission(): Boolean {
        // The caller suspends until the read on the io dispatcher returns the stored value.
        return withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.hasRequestedNotificationPermission
        }
    }

    override suspend fun markNotificationPermissionRequested() {
        withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.hasRequestedNotificationPermission = true
        }
    }
}
