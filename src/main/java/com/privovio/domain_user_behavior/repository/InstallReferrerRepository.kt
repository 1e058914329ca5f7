/*
 * Provides the app's install referrer as a Result through one suspend method.
 */
package com.privovio.domain_user_behavior.repository

import com.privovio.domain_user_behavior.data.installreferrer.InstallReferrer

interface InstallReferrerRepository {
    suspend fun getInstallReferrer(): Result<InstallReferrer>
}
