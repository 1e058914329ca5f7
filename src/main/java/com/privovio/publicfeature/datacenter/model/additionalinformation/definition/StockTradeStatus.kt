/*
 * Carries a commodity key's integer trade status and its deal time in milliseconds as
 * AdditionalInformation.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class StockTradeStatus(
    val commKey:String,
    val dealTimeInMillis:Long,
    val tradeStatus: Int
) : AdditionalInformation()

private const val TYPE_NAME = "StockTradeStatus"
