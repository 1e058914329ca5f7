/*
 * Gson wrapper that reads the JSON path data.twkol into a list of TwYoutubeKol.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.kol

import com.google.gson.annotations.SerializedName

data class TwYoutubeKolResponseBody(
    @SerializedName("data") val data: TwYoutubeKolData?
) {
    /**
     * The JSON key twkol is renamed to twYoutubeKols.
     */
    data class TwYoutubeKolData(
        @SerializedName("twkol") val twYoutubeKols: List<TwYoutubeKol>?
    )
}
