/*
 * Gson reads the reply's "data" object and takes its "twAudioSummaryByCommkey" array as the
 * summaries list; a missing key at either level yields null.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary

import com.google.gson.annotations.SerializedName

/**
 * YOUTUBE 語音摘要回應
 */
data class TwYoutubeAudioSummaryByCommKeyResponseBody(
	@SerializedName("data")
	val data: TwYoutubeAudioSummary?
) {
	data class TwYoutubeAudioSummary(
		@SerializedName("twAudioSummaryByCommkey")
		val summaries: List<TwYoutubeCommKeyAudioSummary>?
	)
}
