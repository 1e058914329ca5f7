/*
 * Maps a JSON reply whose data object holds a single authorInfo entry; data or the entry may be
 * null.
 */
package com.privovio.backend2.productdataprovider.service.api.getauthorinfo

import com.google.gson.annotations.SerializedName

data class GetAuthorInfoResponseBody(
    @SerializedName("data")
    val data: Data?
) {
    data class Data(
        @SerializedName("authorInfo")
        val authorInfo: AuthorInfo?
    )
}
