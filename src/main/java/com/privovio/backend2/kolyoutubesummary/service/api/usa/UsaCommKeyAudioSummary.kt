/*
 * Holds one commkey and the audio summaries filed under it, and both USA reply bodies reuse it.
 * Gson maps each JSON key to a nullable property.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.usa

import com.google.gson.annotations.SerializedName

/**
 * summaries grouped by commkey
 */
data class UsaCommKeyAudioSummary constructor(
    @SerializedName(value = "commkey")
    val commKey:String?,
    @SerializedName(value = "commkeyAudioSummaries")
    val commKeyAudioSummaries:List<AudioSummary>?,
) {
    /**
     * Each entry also carries its own commkey, read from the same JSON key as the group's.
     * Sentiment is read from a JSON number into a Byte.
     */
    data class AudioSummary constructor(
        @SerializedName(value = "commkey")
        val commKey:String?,
        @SerializedName(value = "dateTime")
        val dateTime:Long?,
        @SerializedName(value = "id")
        val id:Long?,
        @SerializedName(value = "youtubeId")
        val youtubeId:String?,
        @SerializedName(value = "opinion")
        val opinion:String?,
        @SerializedName(value = "sentiment")
        val sentiment:Byte?,
        @SerializedName(value = "url")
        val url:String?,
    )
}
