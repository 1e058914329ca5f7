/*
 * Gson maps a Chinese-keyed JSON record onto a stock's net buying amounts in 億 (10^8) units for
 * foreign investors, investment trusts, proprietary dealers and all institutions combined, with
 * yesterday's institutional total, its percent change and a summary.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every value, numeric or not, is a nullable String, so callers parse the amounts themselves and
 * handle null when a key is missing.
 */
data class Dtno90892086Response(
	@SerializedName("股票代號")
	val commodityId: String?,
	@SerializedName("股票名稱")
	val commodityName: String?,
	@SerializedName("外資買賣超金額(億)")
	val foreignNetBuyingAmount: String?,
	@SerializedName("投信買賣超金額(億)")
	val investmentTrustNetBuyingAmount: String?,
	@SerializedName("自營商買賣超金額(億)")
	val proprietaryNetBuyingAmount: String?,
	@SerializedName("法人買賣超金額(億)")
	val institutionalNetBuyingAmount: String?,
	@SerializedName("昨日法人買賣超金額(億)")
	val yesterdayInstitutionalNetBuyingAmount: String?,
	@SerializedName("法人合計變動(%)")
	val institutionalTotalChangePercentage: String?,
	@SerializedName("結語")
	val summary: String?
)
