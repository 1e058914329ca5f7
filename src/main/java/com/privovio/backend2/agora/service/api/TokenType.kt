/*
 * Names two token kinds, each with a display title and an integer code.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

enum class TokenType(val title: String, val value: Int) {
    /**
     * Gson writes these by the annotated name string, so value never appears in JSON.
     */
    @SerializedName("RTC")
    RTC(title = "RTC", value = 1),

    @SerializedName("RTM")
    RTM(title = "RTM", value = 0);
}
