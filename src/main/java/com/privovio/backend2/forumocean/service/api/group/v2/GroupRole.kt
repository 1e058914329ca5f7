package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 社團裡的一種身分
 */
data class GroupRole(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("role")
    val role: Role?,
    @SerializedName("isDefault")
    val isDefault: Boolean?,
    @SerializedName("subscriptionType")
    val subscriptionType: SubscriptionType?
)
