/*
 * Reply to a like request; isSuccess is null when its key is missing.
 */
package com.privovio.backend2.mobileocean.service.api.likearticle

import com.google.gson.annotations.SerializedName

data class LikeArticleResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
