package com.privovio.backend2.ocean.service.api.club

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.ocean.service.api.variable.Article

/** A club announcement: its article, whether it is pinned and when (seconds). */
data class AnnouncementResult(
    @SerializedName("article") val article: Article? = null,
    @SerializedName("isPinned") val isPinned: Boolean? = null,
    @SerializedName("pinnedTime") val pinnedTime: Long? = null
)

data class AnnouncementListResponse(
    @SerializedName("list") val list: List<AnnouncementResult>? = null
)

data class IsCreateOrUpdateSuccessResponse(
    @SerializedName("isSuccess") val isSuccess: Boolean = false
)

data class IsRemoveAnnouncementSuccessResponse(
    @SerializedName("isSuccess") val isSuccess: Boolean = false
)
