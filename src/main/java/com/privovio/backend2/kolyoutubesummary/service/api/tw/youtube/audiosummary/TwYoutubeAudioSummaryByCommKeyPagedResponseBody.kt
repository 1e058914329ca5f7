/*
 * Gson reads the paged reply's "data" object and takes its "twAudioSummaryByCommkeyPaged" array as
 * the summaries list. Any other keys, including page details, are not mapped.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary

import com.google.gson.annotations.SerializedName

/**
 * YOUTUBE 語音摘要分頁回應
 */
data class TwYoutubeAudioSummaryByCommKeyPagedResponseBody(
	@SerializedName("data")
	val data: TwYoutubeAudioSummaryWithPageInfo?
) {
	data class TwYoutubeAudioSummaryWithPageInfo(
		@SerializedName("twAudioSummaryByCommkeyPaged")
		val summaries: List<TwYoutubeCommKeyAudioSummary>?
	)
}
