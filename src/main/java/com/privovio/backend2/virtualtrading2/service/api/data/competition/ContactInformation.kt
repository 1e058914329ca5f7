package com.privovio.backend2.virtualtrading2.service.api.data.competition

import com.google.gson.annotations.SerializedName

/**
 * 聯絡資訊
 * 包含所有欄位type
 * @param fieldName 欄位名 Ex:LINE官方帳號 （屬性！！）
 * @param content 聯絡資訊內容
 */
data class ContactInformation(
    @SerializedName(value = "fieldName", alternate = ["FieldName"])
    val fieldName: String?,
    @SerializedName(value = "information", alternate = ["Information"])
    val content: String?
)
