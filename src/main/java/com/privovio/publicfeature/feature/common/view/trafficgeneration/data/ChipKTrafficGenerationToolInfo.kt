/*
 * Pairs a caller-supplied URL with a fixed display name and icon, as the TrafficGenerationView
 * sample passes it.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class ChipKTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {
    override val name: String = "籌碼K線"

    override val image: Int = R.drawable.public_feature_feature_common_ic_chipk
}
