package com.privovio.backend2.frontendlogger.model

/**
 * Source of the log server domain, separate from how it is configured.
 */
interface FrontEndLoggerSettingAdapter {
    /**
     * log 的 server 位置
     */
    val domain: String
}
