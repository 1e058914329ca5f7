/*
 * Describes one tool entry: only urlString comes from the constructor, so copy() can change the
 * URL but not the name.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class FindingBrokerTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {
    override val name: String = "分點K線"

    override val image: Int = R.drawable.public_feature_feature_common_ic_findingbroker
}
