/*
 * Reads the Count field along with the response code and message. toRealResponse keeps only the
 * count, and a null count is passed on unchanged.
 */
package com.privovio.community.source.remote.service.talk.api.getliveviewerquantity

import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * How many members watch a live video.
 */
data class GetLiveViewerQuantityResponseBody(
    @SerializedName("Count")
    val count: Int?,
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
) : IWithError<GetLiveViewerQuantity> {
    override fun toRealResponse(): GetLiveViewerQuantity = GetLiveViewerQuantity(count = count)
}
