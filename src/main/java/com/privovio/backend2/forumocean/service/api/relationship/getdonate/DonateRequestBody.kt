/*
 * Holds the amount of one donation, sent as JSON donateValue.
 */
package com.privovio.backend2.forumocean.service.api.relationship.getdonate

import com.google.gson.annotations.SerializedName

data class DonateRequestBody(
    @SerializedName("donateValue")
    val donateValue: Int
)
