package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * 串流種類。
 */
enum class StreamType(val value: String) {
    /** 音訊 */
    @SerializedName("Audio")
    AUDIO(value = "Audio"),

    /** 視訊 */
    @SerializedName("Video")
    VIDEO(value = "Video")
}
