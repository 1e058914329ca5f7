/*
 * Gson fills this class from one JSON record whose keys are Chinese labels. Every property is a
 * nullable String, so figures and dates arrive as unparsed text, and a key absent from the JSON
 * leaves its property null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The keys "數值(原始)" and "年月(原始)" must match exactly, suffix included, or value and yearAndMonth
 * stay null.
 */
data class Dtno66439191Response(
    @SerializedName("代號")
    val code: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("單位")
    val unit: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("公告時間")
    val announcementTime: String?,
    @SerializedName("公告值")
    val announcementValue: String?,
    @SerializedName("預估值")
    val estimatedValue: String?,
    @SerializedName("前值")
    val formerValue: String?,
    @SerializedName("數值(原始)")
    val value: String?,
    @SerializedName("年月(原始)")
    val yearAndMonth: String?
)
