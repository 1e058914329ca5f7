/*
 * Supplies the base domain for line bot identity requests.
 */
package com.privovio.backend2.linebotidentity.model

interface LineBotIdentitySettingAdapter {
    val domain: String
}
