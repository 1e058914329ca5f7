package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk

/**
 * 國際匯率還原日K
 *
 * @property serialNumber 系列號
 * @property commodityId 商品代號
 * @property openingPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property previousDealPrice 收盤美金
 * @property timeInMillis 現價時間
 */
data class InternationalExchangeRateCorrectionDayK(
    override val serialNumber: Long,
    override val commodityId: String,
    override val openingPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?
) : CorrectionDayKAdditionalInformation()
