/*
 * Describes one record of a JSON response that Gson deserializes, binding each exact key given in
 * a SerializedName annotation to a property of the same position. Keys are matched character for
 * character, so symbols and parentheses inside them must stay unchanged.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String. A key missing from the JSON leaves its property null, and
 * Gson can create the object without going through Kotlin's null checks. Figures such as
 * percentages, counts and dates are kept as raw text, so any arithmetic or date comparison needs
 * parsing first and must handle null or non-numeric values.
 */
data class Dtno108687437Response(
    @SerializedName("\u80a1\u7968\u4ee3\u865f")
    val stockId: String?,
    @SerializedName("\u80a1\u7968\u540d\u7a31")
    val stockName: String?,
    @SerializedName("\u7cbe\u9078\u6a19\u7c64")
    val featuredTag: String?,
    @SerializedName("\u5e74\u5316\u5831\u916c%(\u6210\u7acb\u4ee5\u4f86)")
    val annualizedReturnPercentageSinceInception: String?,
    @SerializedName("\u6b96\u5229\u7387%")
    val dividendYieldPercentage: String?,
    @SerializedName("\u914d\u606f\u983b\u7387")
    val dividendFrequency: String?,
    @SerializedName("3\u6708\u5831\u916c%")
    val threeMonthReturnPercentage: String?,
    @SerializedName("1\u5e74\u5831\u916c%")
    val oneYearReturnPercentage: String?,
    @SerializedName("\u7e3d\u5831\u916c%(\u6210\u7acb\u4ee5\u4f86)")
    val totalReturnPercentageSinceInception: String?,
    @SerializedName("\u6210\u7acb\u5e74\u6578")
    val yearsSinceInception: String?,
    @SerializedName("\u57fa\u91d1\u4e0a\u5e02\u65e5\u671f")
    val fundListingDate: String?,
    @SerializedName("\u8cc7\u7522\u898f\u6a21(\u5104)")
    val assetScaleBillion: String?,
    @SerializedName("\u5167\u6263\u8cbb\u7528%")
    val internalExpensePercentage: String?,
    @SerializedName("\u6700\u65b0\u7ba1\u7406\u8cbb(%)")
    val latestManagementFeePercentage: String?,
    @SerializedName("\u6700\u65b0\u4fdd\u7ba1\u8cbb(%)")
    val latestCustodyFeePercentage: String?,
    @SerializedName("\u6295\u8cc7\u5340\u57df")
    val investmentRegion: String?,
    @SerializedName("\u6295\u8cc7\u7b56\u7565")
    val investmentStrategy: String?,
    @SerializedName("\u57fa\u91d1\u4ee3\u865f")
    val fundId: String?,
    @SerializedName("\u80a1\u7968\u4ee3\u865f1")
    val stockId1: String?,
    @SerializedName("\u82f1\u6587\u4ee3\u78bc")
    val englishCode: String?
)
