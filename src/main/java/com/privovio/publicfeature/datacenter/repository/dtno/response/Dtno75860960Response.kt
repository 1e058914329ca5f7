/*
 * Holds one Gson-parsed row as twenty nullable String properties, each bound to its JSON key by
 * @SerializedName rather than by its Kotlin name. Yields, market value, listing date and other
 * numbers stay as text, so they must be parsed before any arithmetic or sorting.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno75860960Response(
        @SerializedName("股票代號")
        val id: String?,
        @SerializedName("股票名稱")
        val name: String?,
        @SerializedName("成立年數")
        val yearsOfEstablishment: String?,
        @SerializedName("報酬率(成立)")
        val returnRate: String?,
        @SerializedName("年化(成立)")
        val annualizedEstablished: String?,
        @SerializedName("年化(平均)")
        val annualizedAverage: String?,
        @SerializedName("年化(較差)")
        val annualizedPoor: String?,
        @SerializedName("連N年發股利")
        val nYears: String?,
        @SerializedName("殖利率(年)")
        val yieldYear: String?,
        @SerializedName("殖利率(3年)")
        val yield3Years: String?,
        @SerializedName("總市值(億)")
        val totalMarketValue: String?,
        @SerializedName("集保股東戶數")
        val numberOfTDCCShareholders: String?,
        @SerializedName("是否配息")
        val isDividend: String?,
        @SerializedName("上市日")
        val listingDate: String?,
        @SerializedName("標準差(%)")
        val standardDeviation: String?,
        @SerializedName("總報酬率(250均)")
        val totalReturnRate: String?,
        @SerializedName("基金代號")
        val fundId: String?,
        @SerializedName("商品種類")
        val commodityType: String?,
        @SerializedName("資產種類")
        val assetType: String?,
        @SerializedName("槓桿倍數")
        val leverageRatio: String?  //槓桿倍數
)
