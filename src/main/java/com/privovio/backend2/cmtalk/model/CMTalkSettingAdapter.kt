package com.privovio.backend2.cmtalk.model

/**
 * Where the service is reached: [domain] ends with "/".
 */
interface CMTalkSettingAdapter {
    val domain: String
}
