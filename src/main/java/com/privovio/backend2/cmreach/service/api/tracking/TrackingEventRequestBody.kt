package com.privovio.backend2.cmreach.service.api.tracking

import com.google.gson.annotations.SerializedName

/**
 * CMReach tracking event 請求資料。
 *
 * ## 必填（first class）
 * - [eventId]、[eventCategory]、[eventName]、[occurredAtMs]、[campaignId]、[contentId]、[placement]、[channel]、[platform]
 *
 * ## 動態欄位（dynamic）
 * 以 attrs* map 表達。
 *
 * @property eventId 事件 id
 * @property eventCategory 事件類別
 * @property eventName 事件名稱
 * @property occurredAtMs 事件發生時間（epoch ms）
 * @property campaignId campaignId（必填）
 * @property contentId contentId（必填）
 * @property placement placement（必填）
 * @property channel channel（必填）
 * @property platform platform（必填）
 * @property requestId requestId
 * @property deviceId deviceId
 * @property memberId CMoney memberId
 * @property attrsStr 字串型動態欄位
 * @property attrsNum 數字型動態欄位
 * @property attrsBool 布林型動態欄位
 * @property attrsArr 字串陣列型動態欄位
 */
data class TrackingEventRequestBody(
    @SerializedName("eventId")
    val eventId: String,
    @SerializedName("eventCategory")
    val eventCategory: String,
    @SerializedName("eventName")
    val eventName: String,
    @SerializedName("occurredAtMs")
    val occurredAtMs: Long,
    @SerializedName("campaignId")
    val campaignId: String,
    @SerializedName("contentId")
    val contentId: String,
    @SerializedName("placement")
    val placement: String,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("platform")
    val platform: Int,

    // Optional
    @SerializedName("requestId")
    val requestId: String? = null,
    @SerializedName("deviceId")
    val deviceId: String? = null,
    @SerializedName("memberId")
    val memberId: Long? = null,

    // Dynamic attributes
    @SerializedName("attrsStr")
    val attrsStr: Map<String, String>? = null,
    @SerializedName("attrsNum")
    val attrsNum: Map<String, Double>? = null,
    @SerializedName("attrsBool")
    val attrsBool: Map<String, Boolean>? = null,
    @SerializedName("attrsArr")
    val attrsArr: Map<String, List<String>>? = null
)
