/*
 * Maps one row of a Gson-decoded JSON response onto a data class, binding each Chinese JSON key to
 * an English-named property through @SerializedName, so the key text must match the payload
 * exactly.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so percentages, dates and asset sizes stay as raw text for
 * callers to parse, and a key missing from the JSON leaves its property null.
 */
internal data class Dtno108904500Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("1周報酬%")
    val weeklyReturnPercentage: String?,
    @SerializedName("總報酬%(成立以來)")
    val totalReturnPercentageSinceInception: String?,
    @SerializedName("基金上市日期")
    val fundListingDate: String?,
    @SerializedName("殖利率%")
    val dividendYieldPercentage: String?,
    @SerializedName("配息頻率")
    val dividendFrequency: String?,
    @SerializedName("資產規模(億)")
    val assetScaleBillion: String?,
    @SerializedName("內扣費用%")
    val internalExpensePercentage: String?,
    @SerializedName("最新管理費(%)")
    val latestManagementFeePercentage: String?,
    @SerializedName("最新保管費(%)")
    val latestCustodyFeePercentage: String?,
    @SerializedName("投資區域")
    val investmentRegion: String?,
    @SerializedName("投資策略")
    val investmentStrategy: String?
)
