/*
 * Stores the guide-seen flag in one shared-preferences property: the getter reads it and the
 * setter writes it, each on the I/O dispatcher with exceptions caught into a Result.
 */
package com.privovio.publicfeature.datacenter.repository.indexguru.newuser

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

internal class IndexGuruNewUserGuideStatusRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): IndexGuruNewUserGuideStatusRepository {

    override suspend fun getIndexGuruNewUserGuideStatus(): Result<Boolean> {
        // Switches to io() so any blocking preference access stays off the caller's dispatcher.
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                sharedPreferences.hasReadIndexGuruNewUserGuide
            }
        }
    }

    override suspend fun updateIndexGuruNewUserGuideStatus(hasReadGuide: Boolean): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                // The assignment evaluates to Unit, so a success carries no value and a throwing
                // setter yields a failure.
                sharedPreferences.hasReadIndexGuruNewUserGuide = hasReadGuide
            }
        }
    }
}
