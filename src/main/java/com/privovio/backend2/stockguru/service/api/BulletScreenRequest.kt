/*
 * Describes the body of a bullet-screen request; Gson writes each property under the capitalized
 * key named in its annotation.
 */
package com.privovio.backend2.stockguru.service.api

import com.google.gson.annotations.SerializedName

data class BulletScreenRequest(
    @SerializedName(value = "SourceFlag")
    val sourceFlag: String,
    @SerializedName(value = "UserID")
    val userId: String,
    @SerializedName(value = "Content")
    val content: String,
    @SerializedName(value = "ModelID")
    val modelId: Int,
)
