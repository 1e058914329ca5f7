package com.privovio.backend2.language.service.api

import com.google.gson.annotations.SerializedName

/**
 * Language response body
 *
 * @property language 語言別
 */
data class GetLanguageResponseBody(
    @SerializedName("language")
    val language: String?
)
