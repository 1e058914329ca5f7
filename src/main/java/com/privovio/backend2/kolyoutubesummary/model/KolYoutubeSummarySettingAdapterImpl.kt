/*
 * Supplies a fixed domain whose trailing slash lets paths be appended directly.
 */
package com.privovio.backend2.kolyoutubesummary.model

class KolYoutubeSummarySettingAdapterImpl: KolYoutubeSummarySettingAdapter {
    override val domain: String = "https://kolyoutubesummary.example/"
}
