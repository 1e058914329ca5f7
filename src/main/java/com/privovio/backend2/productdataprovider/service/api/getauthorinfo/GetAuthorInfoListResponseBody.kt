/*
 * Maps a JSON reply whose data object carries the authorInfosByIds array into a list of AuthorInfo
 * records.
 */
package com.privovio.backend2.productdataprovider.service.api.getauthorinfo

import com.google.gson.annotations.SerializedName

data class GetAuthorInfoListResponseBody(
    @SerializedName("data")
    val data: Data?
) {
    /**
     * Either level may be null if the reply omits it.
     */
    data class Data(
        @SerializedName("authorInfosByIds")
        val authorInfoList: List<AuthorInfo>?
    )
}
