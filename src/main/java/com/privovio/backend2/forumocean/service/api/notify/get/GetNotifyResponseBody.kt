/*
 * Gson fills one notification from JSON. Every field is nullable, so a key the server leaves out
 * becomes null instead of failing the parse, and callers must check each field before use.
 */
package com.privovio.backend2.forumocean.service.api.notify.get

import com.google.gson.annotations.SerializedName

/**
 * 一則通知: [body] holds placeholders that [mapping] fills with member, stock or group ids.
 */
data class GetNotifyResponseBody(
    @SerializedName("notifyType")
    val notifyType: String?,
    @SerializedName("mergeKey")
    val mergeKey: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("mapping")
    val mapping: List<Mapping>?,
    @SerializedName("deepLink")
    val deepLink: String?,
    @SerializedName("read")
    val read: Boolean?,
    @SerializedName("new")
    val new: Boolean?,
    @SerializedName("updateTime")
    val updateTime: Long?
) {
    /**
     * Each entry pairs a placeholder key in body with its value and the type of that value; like
     * the outer fields, all three may be null.
     */
    data class Mapping(
        @SerializedName("key")
        val key: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("value")
        val value: String?
    )
}
