package com.privovio.publicfeature.datacenter.datasource.youtube.data

/**
 * YouTube video information from oEmbed API
 */
data class DataSourceYouTubeOEmbed(
    /**
     * Video title
     */
    val title: String,
    /**
     * Author/channel name
     */
    val authorName: String,
) {
    companion object {
        /**
         * Returned on failed requests, so callers cannot tell failure from blank fields.
         */
        val EMPTY = DataSourceYouTubeOEmbed(
            title = "",
            authorName = "",
        )
    }
}
