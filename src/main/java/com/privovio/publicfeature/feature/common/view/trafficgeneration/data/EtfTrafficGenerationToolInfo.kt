/*
 * Describes one suggested tool with a caller-supplied URL; its fixed name and drawable never vary
 * between instances.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class EtfTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {
    override val name: String = "ETF存股計畫"

    override val image: Int = R.drawable.public_feature_feature_common_ic_etf
}
