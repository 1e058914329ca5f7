package com.privovio.backend2.readmoai.model

/**
 * ReadMo AI 介接
 */
interface ReadmoAiSettingAdapter {
    /** Base address for the service; callers append paths directly, so it must end with "/". */
    val domain: String

    /** Key sent with every request. */
    val apiKey: String

    /** Base of the question links; "job/" is appended directly, so it must end with "/". */
    val linkBaseUrl: String
}
