/*
 * Declares the single setting needed here: a read-only server domain string.
 */
package com.privovio.backend2.kolyoutubesummary.model

interface KolYoutubeSummarySettingAdapter {
    /**
     * 網域
     */
    val domain: String
}
