/*
 * Gson maps the reply's "data" object to a wrapper whose "twAudioCommkeySummary" array becomes the
 * summaries list; either level may be null.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary

import com.google.gson.annotations.SerializedName

/**
 * YOUTUBE 語音摘要回應
 */
data class TwYoutubeAudioCommKeySummaryResponseBody(
	@SerializedName("data")
	val data: TwYoutubeAudioSummary?
) {
	data class TwYoutubeAudioSummary(
		@SerializedName("twAudioCommkeySummary")
		val summaries: List<TwYoutubeCommKeyAudioSummary>?
	)
}
