/*
 * Carries the cursor paging state returned with each page of GetAuthorArticlesResponseBody.
 */
package com.privovio.backend2.investmentnotes.service.api.article

import com.google.gson.annotations.SerializedName

data class PageInfo(
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean,

    @SerializedName("startCursor")
    val startCursor: String?,

    @SerializedName("endCursor")
    val endCursor: String?
)
