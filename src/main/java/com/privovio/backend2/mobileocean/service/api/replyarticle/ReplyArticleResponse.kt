/*
 * Reply to an article reply: a success flag, the new reply's id, and a response code that defaults
 * to null when the object is built in Kotlin code.
 */
package com.privovio.backend2.mobileocean.service.api.replyarticle

import com.google.gson.annotations.SerializedName

data class ReplyArticleResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("NewArticleId")
    val newArticleId: Long?,
    @SerializedName("ResponseCode")
    val responseCode: Int? = null
)
