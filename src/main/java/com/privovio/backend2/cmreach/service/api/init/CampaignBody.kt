/*
 * Gson-mapped record that nests the active, trigger, delivery and content objects under one
 * campaign.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

/**
 * Any key missing from the JSON leaves its property null, so callers must null-check each one.
 */
data class CampaignBody(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("active")
    val active: CampaignActiveBody?,
    @SerializedName("trigger")
    val trigger: CampaignTriggerBody?,
    @SerializedName("delivery")
    val delivery: CampaignDeliveryBody?,
    @SerializedName("content")
    val content: CampaignContentBody?
)
