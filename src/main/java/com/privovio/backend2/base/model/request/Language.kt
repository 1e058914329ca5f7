package com.privovio.backend2.base.model.request

/**
 * One entry of an Accept-Language header: a language tag and its weight, written "zh-TW;q=1.0".
 */
data class Language(val tag: String, val weight: Double = 1.0) {

    override fun toString(): String = "$tag;q=$weight"

    companion object {
        fun zhTw(weight: Double = 1.0) = Language("zh-TW", weight)

        fun enUs(weight: Double = 1.0) = Language("en-US", weight)
    }
}
