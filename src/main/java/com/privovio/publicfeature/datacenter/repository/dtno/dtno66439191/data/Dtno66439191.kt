/*
 * Carries one indicator row with every field kept as a nullable String, so numbers and dates
 * arrive unparsed and callers must convert them and handle null themselves.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66439191.data

data class Dtno66439191(
    /**
    指標代碼
     */
    val code: String?,
    /**
    指標名稱
     */
    val name: String?,
    /**
    單位/幣別
     */
    val unit: String?,
    /**
    日期
     */
    val date: String?,
    /**
    公告日期/時間
     */
    val announcementTime: String?,
    /**
    公告分數
     */
    val announcementValue: String?,
    /**
    預估分數
     */
    val estimatedValue: String?,
    /**
    前期分數
     */
    val formerValue: String?,
    /**
    數值
     */
    val value: String?,
    /**
    年月
     */
    val yearAndMonth: String?,
)
