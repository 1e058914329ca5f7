/*
 * Describes one tool entry whose data class equality compares urlString only, because name and
 * image are class-body properties.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class DayTradeKTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {
    override val name: String = "當沖K線"

    override val image: Int = R.drawable.public_feature_feature_common_ic_daytradk
}
