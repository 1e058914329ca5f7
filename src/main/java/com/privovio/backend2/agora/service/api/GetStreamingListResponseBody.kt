/*
 * Wraps the items array of a streaming-list JSON response as StreamingItem values.
 */
package com.privovio.backend2.agora.service.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetStreamingListResponseBody(

    @SerializedName("items")
    val items: List<StreamingItem>
)
