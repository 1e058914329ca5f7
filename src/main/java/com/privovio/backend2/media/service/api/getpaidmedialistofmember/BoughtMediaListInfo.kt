package com.privovio.backend2.media.service.api.getpaidmedialistofmember

import com.google.gson.annotations.SerializedName

//已購買收據中影片清單資訊
data class BoughtMediaListInfo(
    @SerializedName("Id")
    val id: Long?,

    @SerializedName("Title")
    val title: String?,
    //預覽圖片連結
    @SerializedName("PreviewImageUrl")
    val previewImageUrl: String?,
    //上架時間
    @SerializedName("StartTime")
    val startTime: Long?,
    //下架時間
    @SerializedName("EndTime")
    val endTime: Long?,
    //影片類別
    @SerializedName("MediaType")
    val mediaType: Int?,
    //到期時間
    @SerializedName("ExpireTime")
    val expireTime: Long?
)
