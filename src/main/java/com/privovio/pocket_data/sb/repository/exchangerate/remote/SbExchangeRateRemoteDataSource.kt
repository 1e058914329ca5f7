/*
 * Declares the suspending contract for fetching every currency's exchange rate as a Result.
 */
package com.privovio.pocket_data.sb.repository.exchangerate.remote

import com.privovio.pocket_data.sb.repository.exchangerate.remote.getexchangerate.SbGetExchangeRateRes

interface SbExchangeRateRemoteDataSource {

    /**
     * 取得所有幣別
     */
    suspend fun getAllCurrencyRate(): Result<SbGetExchangeRateRes>
}
