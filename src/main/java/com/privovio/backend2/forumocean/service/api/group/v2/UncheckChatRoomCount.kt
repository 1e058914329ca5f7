package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * How many chat rooms have messages the member has not seen
 */
data class UncheckChatRoomCount(
    @SerializedName("uncheckChatroomCount")
    val uncheckChatroomCount: Int?
)
