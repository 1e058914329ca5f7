/*
 * Holds the JSON reply to a bullet-screen call; Gson fills each field by its annotated key and
 * leaves any absent key null.
 */
package com.privovio.backend2.stockguru.service.api

import com.google.gson.annotations.SerializedName

data class BulletScreenResponse(
    @SerializedName(value = "commKey")
    val commKey: String?,
    @SerializedName(value = "commName")
    val commName: String?,
    @SerializedName(value = "content")
    val content: String?,
    @SerializedName(value = "modelInfoes")
    val modelInfoList: List<ModelInfo>?,
    @SerializedName(value = "shortUrl")
    val shortUrl: String?,
    @SerializedName(value = "shortUrlText")
    val shortUrlText: String?,
) {

    /**
     * One entry of the modelInfoes array; both fields may be null, so callers must handle a
     * missing id or display name.
     */
    data class ModelInfo(
        @SerializedName(value = "displayName")
        val displayName: String?,
        @SerializedName(value = "id")
        val id: Int?,
    )
}
