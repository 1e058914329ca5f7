package com.privovio.backend2.ocean.service.api.club

import com.privovio.backend2.ocean.service.api.variable.Article
import com.google.gson.annotations.SerializedName

/**
 * A club's announcements.
 */
data class AnnouncementListResponse(
    @SerializedName("list")
    val list: List<AnnouncementResult>?
)

/**
 * One announcement: the article, and whether and since when (epoch seconds) it is pinned.
 */
data class AnnouncementResult(
    @SerializedName("article")
    val article: Article?,
    @SerializedName("isPinned")
    val isPinned: Boolean?,
    @SerializedName("pinnedTime")
    val pinnedTime: Long?
)

data class IsCreateOrUpdateSuccessResponse(
    @SerializedName("isSuccess")
    val isSuccess: Boolean
)

data class IsRemoveAnnouncementSuccessResponse(
    @SerializedName("isSuccess")
    val isSuccess: Boolean
)
