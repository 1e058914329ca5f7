/*
 * Keeps the permission-checked flag in InsecuritySharedPreferences and runs each read and write on
 * the provider's IO dispatcher, so callers need not switch threads themselves.
 */
package com.privovio.publicfeature.datacenter.repository.customnotification

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

internal class CustomNotificationPermissionRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CustomNotificationPermissionRepository {

    override suspend fun hasCheckedMixCustomNotificationPermission(): Boolean = withContext(
        dispatcherProvider.io()
    ) {
        insecuritySharedPreferences.hasMixCustomNotificationPermissionChecked
    }

    /**
     * Only ever writes true, and this class has no way to clear the flag, so once it is marked
     * hasCheckedMixCustomNotificationPermission keeps returning true.
     */
    override suspend fun markMixCustomNotificationPermissionChecked() {
        withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.hasMixCustomNotificationPermissionChecked = true
        }
    }
}
