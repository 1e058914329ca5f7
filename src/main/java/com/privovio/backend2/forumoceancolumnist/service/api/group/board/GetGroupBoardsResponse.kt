package com.privovio.backend2.forumoceancolumnist.service.api.group.board

import com.google.gson.annotations.SerializedName

/**
 * One board of a group.
 */
data class GetGroupBoardsResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?
)
