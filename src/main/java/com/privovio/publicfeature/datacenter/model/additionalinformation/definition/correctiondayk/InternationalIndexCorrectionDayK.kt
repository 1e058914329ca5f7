/*
 * Holds one corrected daily candle for an international index as immutable value data.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk

/**
 * Mirrors the futures variant's fields, but its instances never equal futures instances.
 */
data class InternationalIndexCorrectionDayK(
    override val serialNumber: Long,
    override val commodityId: String,
    override val openingPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?,
) : CorrectionDayKAdditionalInformation()
