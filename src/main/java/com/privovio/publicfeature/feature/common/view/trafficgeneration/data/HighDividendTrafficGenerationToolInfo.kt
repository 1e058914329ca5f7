/*
 * Describes one suggested tool; two instances with the same URL are equal and hash alike, whatever
 * their fixed name and icon.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class HighDividendTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {
    override val name: String = "高股息"

    override val image: Int = R.drawable.public_feature_feature_common_ic_highdividend
}
