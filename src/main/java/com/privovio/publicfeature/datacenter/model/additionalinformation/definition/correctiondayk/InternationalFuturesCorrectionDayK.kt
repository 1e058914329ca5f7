/*
 * Holds one corrected daily candle for an international futures commodity as immutable value data.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk

/**
 * Prices and time are nullable; equality compares all seven fields.
 */
data class InternationalFuturesCorrectionDayK(
    override val serialNumber: Long,
    override val commodityId: String,
    override val openingPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val previousDealPrice: Double?,
    override val timeInMillis: Long?,
) : CorrectionDayKAdditionalInformation()
