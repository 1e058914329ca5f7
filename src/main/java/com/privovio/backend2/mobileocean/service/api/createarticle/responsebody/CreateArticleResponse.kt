/*
 * Holds the id the server gives a newly created article; it is null when the reply has no
 * NewArticleId key.
 */
package com.privovio.backend2.mobileocean.service.api.createarticle.responsebody

import com.google.gson.annotations.SerializedName

data class CreateArticleResponse(
    @SerializedName("NewArticleId")
    val newArticleId: Long?
)
