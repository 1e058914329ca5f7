package com.privovio.backend2.base.model.request

/**
 * A language asked for and its weight (1.0 most wanted), as in an Accept-Language entry.
 */
data class Language(
    val code: String,
    val weight: Double
) {
    companion object {
        fun zhTw(weight: Double = 1.0) = Language("zh-TW", weight)

        fun enUs(weight: Double = 1.0) = Language("en-US", weight)
    }
}
