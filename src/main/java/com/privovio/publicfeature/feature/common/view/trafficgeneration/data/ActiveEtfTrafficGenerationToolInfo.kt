/*
 * Describes one suggested tool: the caller supplies the URL, while the name and drawable are fixed
 * for this type.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class ActiveEtfTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {
    override val name: String = "主動式ETF"

    override val image: Int = R.drawable.public_feature_feature_common_ic_activeetf
}
