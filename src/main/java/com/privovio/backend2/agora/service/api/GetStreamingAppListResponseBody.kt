/*
 * Gson fills this from a JSON object whose items array lists streaming apps, each with an integer
 * id and a name.
 */
package com.privovio.backend2.agora.service.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetStreamingAppListResponseBody(

    @SerializedName("items")
    val items: List<StreamingAppInfo>,
) {

    /**
     * logoUrl is nullable, so an app may come without a logo.
     */
    @Keep
    data class StreamingAppInfo(

        @SerializedName("id")
        val id: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("logoUrl")
        val logoUrl: String?,
    )
}
