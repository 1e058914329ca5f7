/*
 * Profile fields nested in Expert; Gson reads each from a capitalized key or its lowercase-initial
 * alternate, and writes the capitalized one.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.onBoardresponse

import com.google.gson.annotations.SerializedName

data class BasicInfo(
    @SerializedName(value = "Bio", alternate = ["bio"])
    val bio: String?,
    @SerializedName(value = "Image", alternate = ["image"])
    val image: String?,
    @SerializedName(value = "NickName", alternate = ["nickName"])
    val nickName: String?
)
