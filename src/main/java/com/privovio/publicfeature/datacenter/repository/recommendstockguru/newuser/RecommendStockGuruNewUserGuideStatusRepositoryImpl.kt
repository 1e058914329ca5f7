/*
 * Backs the guide-status contract with a preferences property, running each read and write on the
 * io dispatcher and turning any thrown exception into a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.newuser

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

class RecommendStockGuruNewUserGuideStatusRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : RecommendStockGuruNewUserGuideStatusRepository {
    override suspend fun getRecommendStockGuruNewUserGuideStatus(): Result<Boolean> {
        // The dispatcher comes from the constructor, so callers may pass another provider instead
        // of DefaultDispatcherProvider.
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                sharedPreferences.hasReadRecommendStockGuruNewUserGuide
            }
        }
    }

    override suspend fun updateRecommendStockGuruNewUserGuideStatus(hasReadGuide: Boolean): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                // The assignment yields Unit, so success carries Unit, while a thrown exception
                // becomes a failure instead of propagating.
                sharedPreferences.hasReadRecommendStockGuruNewUserGuide = hasReadGuide
            }
        }
    }
}
