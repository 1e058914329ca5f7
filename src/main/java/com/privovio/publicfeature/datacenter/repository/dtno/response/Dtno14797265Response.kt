/*
 * Holds one dated row decoded by Gson, where each JSON key is a Chinese column label bound to a
 * property through @SerializedName. Every property is a nullable String, so percentages, prices
 * and share capital arrive as text and must be parsed by the caller.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The annotation strings, not the property names, decide which key fills which field, so renaming
 * a property keeps the mapping while editing a label leaves that field null.
 */
internal data class Dtno14797265Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("內部人持股比例(%)")
    val employeeHoldingRate: String?,
    @SerializedName("10張以下佔集保比率(%)")
    val retailTraderHoldingRate10: String?,
    @SerializedName("20張以下佔集保比率(%)")
    val retailTraderHoldingRate20: String?,
    @SerializedName("30張以下佔集保比率(%)")
    val retailTraderHoldingRate30: String?,
    @SerializedName("40張以下佔集保比率(%)")
    val retailTraderHoldingRate40: String?,
    @SerializedName("50張以下佔集保比率(%)")
    val retailTraderHoldingRate50: String?,
    @SerializedName("100張以下佔集保比率(%)")
    val retailTraderHoldingRate100: String?,
    @SerializedName("200張以下佔集保比率(%)")
    val retailTraderHoldingRate200: String?,
    @SerializedName("400張以下佔集保比率(%)")
    val retailTraderHoldingRate400: String?,
    @SerializedName("100張以上佔集保比率(%)")
    val majorTraderHoldingRate100: String?,
    @SerializedName("200張以上佔集保比率(%)")
    val majorTraderHoldingRate200: String?,
    @SerializedName("400張以上佔集保比率(%)")
    val majorTraderHoldingRate400: String?,
    @SerializedName("600張以上佔集保比率(%)")
    val majorTraderHoldingRate600: String?,
    @SerializedName("800張以上佔集保比率(%)")
    val majorTraderHoldingRate800: String?,
    @SerializedName("1000張以上佔集保比率(%)")
    val majorTraderHoldingRate1000: String?,
    @SerializedName("收盤價")
    val closingPrice: String?,
    @SerializedName("股本(百萬)")
    val stockCost: String?
)
