/*
 * Turns a media type string into an image, Lottie JSON or YouTube video kind.
 */
package com.privovio.publicfeature.domain.usecase.purchasealertv4.data

enum class PurchaseAlertV4MediaType {
    Image,
    LottieJson,
    YoutubeVideo,
    Unknown;

    companion object {
        fun fromValue(value: String): PurchaseAlertV4MediaType {
            // The match is case-sensitive, so "Image", "lottiejson" or any unlisted value returns
            // Unknown.
            return when (value) {
                "image" -> Image
                "lottieJson" -> LottieJson
                "youtubeVideo" -> YoutubeVideo
                else -> Unknown
            }
        }
    }
}
