/*
 * Describes one suggested tool with a caller-supplied URL; toString shows only urlString, since
 * name and image sit outside the constructor.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class NightMarketMonitorTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {
    override val name: String = "期貨電子盤"

    override val image: Int = R.drawable.public_feature_feature_common_ic_night_market_monitor
}
