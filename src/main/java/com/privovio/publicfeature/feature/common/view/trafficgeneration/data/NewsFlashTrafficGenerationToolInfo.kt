/*
 * Describes one tool entry, used in the TrafficGenerationView sample, that pairs a caller-supplied
 * URL with a fixed name and news-flash icon.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class NewsFlashTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {
    override val name: String = "營收飆漲追蹤器"

    override val image: Int = R.drawable.public_feature_feature_common_ic_news_flash
}
