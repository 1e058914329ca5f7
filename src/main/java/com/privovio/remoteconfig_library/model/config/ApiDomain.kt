package com.privovio.remoteconfig_library.model.config

/**
 * 各站點 API Domain
 *
 * @property default 預設 API Domain，若未指定指定站台的 Domain 時，將使用此 Domain
 * @property twAdditionalInformation 台股站點
 * @property internationalAdditionalInformation 國際站點
 * @property chat Chat 打訊
 */
data class ApiDomain(
    val default: String,
    val twAdditionalInformation: String,
    val internationalAdditionalInformation: String,
    val chat: String
) {
    companion object {
        /**
         * Built once on first access and then shared. Every domain ends with a slash, and the
         * default lazy mode is synchronized, so concurrent first reads get one instance.
         */
        val DEFAULT by lazy {
            ApiDomain(
                default = "https://www.stockapp.example/",
                twAdditionalInformation = "https://author.stockapp.example/",
                internationalAdditionalInformation = "https://international.stockapp.example/",
                chat = "https://talk.stockapp.example/"
            )
        }
    }
}
