/*
 * Carries a fund profile that Gson builds from one JSON object, mapping each Chinese column key to
 * an English property through SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * With no defaults there is no no-argument constructor, so Gson allocates the object directly and
 * absent keys stay null; figures like fund size and expense ratio remain strings.
 */
data class Dtno84643809Response(
    @SerializedName("基金規模(億)") val fundSize: String?,
    @SerializedName("成立年數") val yearsEstablished: String?,
    @SerializedName("上市日期") val listingDate: String?,
    @SerializedName("配息週期") val dividendCycle: String?,
    @SerializedName("基金類型") val fundType: String?,
    @SerializedName("指數幣別") val indexCurrency: String?,
    @SerializedName("追蹤指數") val trackingIndex: String?,
    @SerializedName("基金名稱") val fundName: String?,
    @SerializedName("投信公司") val investmentTrustCompany: String?,
    @SerializedName("國內保管銀行") val domesticCustodianBank: String?,
    @SerializedName("持有人數") val numberOfHolders: String?,
    @SerializedName("基金代號") val fundId: String?,
    @SerializedName("基金投資經理人") val fundManager: String?,
    @SerializedName("內扣費用%") val expenseRatio: String?,
    @SerializedName("簡介") val introduction: String?,
)
