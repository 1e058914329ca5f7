package com.privovio.domain_user_behavior.data.event

/**
 * One link 相關資訊
 *
 * @param redirectInfo onelink 中的重定向資訊
 */
data class OneLinkInformation(
    val redirectInfo: RedirectInfo?
) {
    /**
     * one link web response 中的 redirect. 可能內含移動端資訊
     */
    data class RedirectInfo(
        val mobile: Mobile?
    )

    /**
     * one link web response 中的 mobile. 可能內含 deeplink
     */
    data class Mobile(
        /**
         * 導向的 deeplink
         */
        val deepLink: String?
    )

    companion object {
        /**
         * 符合 onelink 正規表示法
         */
        val DEFAULT_ONE_LINK_REGEX by lazy {
            // Group 1 captures the digit segment after /r/, group 2 the word segment after that.
            Regex("https://(?:.+.)?shortlink.example/r/(\\d+)/(\\w+)")
        }

        /**
         * Index into groupValues, where 0 is the whole match; for a path ending /r/12/ab,
         * groupValues[2] is "ab".
         */
        const val ONE_LINK_RESULT_REDIRECT_KEY_INDEX = 2
    }
}
