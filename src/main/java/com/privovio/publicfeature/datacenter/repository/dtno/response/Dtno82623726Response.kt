/*
 * Holds one record of a JSON response that Gson fills from the Chinese keys in each SerializedName
 * annotation. All twelve fields are nullable Strings, so dates and flags arrive as raw text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Match fields by their annotated key rather than the Kotlin name. A key missing from the JSON
 * leaves that property null.
 */
data class Dtno82623726Response(
        @SerializedName("年度")
        val year: String?,
        @SerializedName("股東會日期")
        val shareholdersMeetingDate: String?,
        @SerializedName("是否發放紀念品")
        val isDeliver: String?,
        @SerializedName("紀念品")
        val souvenirs: String?,
        @SerializedName("零股寄單")
        val isOddLotSendNotice: String?,
        @SerializedName("紀念品公告日")
        val announcementDate: String?,
        @SerializedName("紀念品發放原則")
        val souvenirDeliverCondition: String?,
        @SerializedName("是否有條件發放")
        val oddLotDeliverType: String?,
        @SerializedName("領取紀念品最後買進日")
        val lastBuyDate: String?,
        @SerializedName("股票過戶機構")
        val stockTransferAgent: String?,
        @SerializedName("是否已公布")
        val hasAnnounced: String?,
        @SerializedName("預估公告期間")
        val estimateAnnounceDuration: String?
)
