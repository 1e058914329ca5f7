package com.privovio.backend2.forumocean.service.api.report

import com.google.gson.annotations.SerializedName

/**
 * 檢舉: the reason type the user picked.
 */
data class ReportRequestBody(
    @SerializedName("reasonType")
    val reasonType: Int
)
