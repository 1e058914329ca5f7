/*
 * Holds one row keyed by an industry id and a date, which Gson fills by binding each annotated
 * JSON key to a nullable string property.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * If a key is missing from the JSON, Gson leaves that property null.
 */
data class Dtno52846805Response(
    @SerializedName("代號") val industryId: String?,
    @SerializedName("名稱") val industryName: String?,
    @SerializedName("指數類別") val category: String?,
    @SerializedName("日期") val yyyyMMddDate: String?,
    @SerializedName("外資買賣超金額(億)") val foreignTrade: String?,
    @SerializedName("投信買賣超金額(億)") val investmentTrustTrade: String?,
    @SerializedName("自營商買賣超金額(億)") val dealerTrade: String?,
    @SerializedName("三大法人買賣超金額(億)") val institutionalTrade: String?

)
