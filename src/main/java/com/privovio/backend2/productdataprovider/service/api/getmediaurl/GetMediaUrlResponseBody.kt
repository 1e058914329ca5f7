/*
 * Holds a JSON reply parsed by Gson whose data object carries only a nullable mediaUrl string, so
 * absent keys become null.
 */
package com.privovio.backend2.productdataprovider.service.api.getmediaurl

import com.google.gson.annotations.SerializedName

data class GetMediaUrlResponseBody(
    @SerializedName("data")
    val data: Data?,
) {
    data class Data(
        @SerializedName("mediaUrl")
        val mediaUrl: String?,
    )
}
