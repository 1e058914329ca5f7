/*
 * Gson maps each JSON object onto these fields by the key given in each field's SerializedName, so
 * renaming a property leaves its mapping intact while changing a key string breaks it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so a key absent from the JSON leaves that property null; the
 * ten generic columns arrive as text.
 */
data class CustomDtnoResponse(
    @SerializedName("股票代號")
    val stockId: String?,

    @SerializedName("股票名稱")
    val stockName: String?,

    @SerializedName("欄位1")
    val column1: String?,

    @SerializedName("欄位2")
    val column2: String?,

    @SerializedName("欄位3")
    val column3: String?,

    @SerializedName("欄位4")
    val column4: String?,

    @SerializedName("欄位5")
    val column5: String?,

    @SerializedName("欄位6")
    val column6: String?,

    @SerializedName("欄位7")
    val column7: String?,

    @SerializedName("欄位8")
    val column8: String?,

    @SerializedName("欄位9")
    val column9: String?,

    @SerializedName("欄位10")
    val column10: String?
)
