/*
 * Pairs a caller-supplied URL with a fixed display name and forum drawable for the suggested-tools
 * list.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class ForumTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {
    override val name: String = "爆料同學會"

    override val image: Int = R.drawable.public_feature_feature_common_ic_forum
}
