package com.privovio.backend2.forumocean.service.api.member

import com.google.gson.annotations.SerializedName

/**
 * 論壇身分 of a member (developer, blue badge, official, ...) by its code
 */
data class MemberRole(
    @SerializedName("role")
    val value: Int
)
