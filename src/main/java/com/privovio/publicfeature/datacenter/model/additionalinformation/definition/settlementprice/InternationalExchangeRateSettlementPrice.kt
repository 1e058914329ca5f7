package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice

/**
 * 國際匯率結算價資料
 *
 * @param serialNumber 唯一標識碼。
 * @param commodityId 產品ID。
 * @param referencePrice 結算參考價。
 */
data class InternationalExchangeRateSettlementPrice(
    override val serialNumber: Long,
    override val commodityId: String,
    override val referencePrice: Double?,
) : SettlementPriceAdditionalInformation()
