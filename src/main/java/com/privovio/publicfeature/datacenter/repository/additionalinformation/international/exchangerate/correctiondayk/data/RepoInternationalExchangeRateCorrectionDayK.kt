package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.correctiondayk.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes

/**
 * A RepoInternationalExchangeRateCorrectionDayK object represents information about a day of correctional day k of international exchange rate.
 *
 * @property commodityId Commodity Id.
 * @property lowestPrice 最低價.
 * @property highestPrice 最高價.
 * @property openingPrice 開盤價.
 * @property previousDealPrice 前一筆交易價格.
 * @property timeInMillis 時間 (毫秒數).
 */
data class RepoInternationalExchangeRateCorrectionDayK(
    /**
     * The id is the only non-null field. Every price and the time may be null and are returned
     * exactly as given, with no default filled in.
     */
    override val commodityId: String,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    override val previousDealPrice: Double?,
    /**
     * No conversion is done, so the value is the millisecond count the object was built with.
     */
    override val timeInMillis: Long?
): RepoCorrectionDayKRes.CorrectionDayK
