/*
 * Carries one commodity's net buying amounts per trader group, yesterday's institutional amount, a
 * change percentage and summary text; every field is nullable, so absent values stay null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90892086.data

data class Dtno90892086(
    val commodityId: String?,
    val commodityName: String?,
    val foreignNetBuyingAmount: Double?,
    val investmentTrustNetBuyingAmount: Double?,
    val proprietaryNetBuyingAmount: Double?,
    val institutionalNetBuyingAmount:Double?,
    val yesterdayInstitutionalNetBuyingAmount: Double?,
    val institutionalTotalChangePercentage: Double?,
    val summary: String?,
)
