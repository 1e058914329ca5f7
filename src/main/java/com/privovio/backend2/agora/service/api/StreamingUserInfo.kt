/*
 * Describes one member as an ID, a nickname and an avatar URL, all non-null.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

data class StreamingUserInfo(
    @SerializedName("memberId")
    val memberId: Long,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("avatarUrl")
    val avatarUrl: String
)
