/*
 * Suspending contract to sync one broker's trade fee discount, returning Result.
 */
package com.privovio.pocket_domain.tw.repository.tradefee

interface TwTradeFeeRepository {
    suspend fun syncTradeFeeDiscount(brokerId: String, tradeFeeDiscount: Double): Result<Unit>
}
