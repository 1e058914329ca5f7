/*
 * Fixed-label tool entry. The caller supplies only the URL, and the name and icon are constant per
 * class.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class TrendKTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {

    /**
     * Kept out of the constructor, so two instances with equal urlString compare equal.
     */
    override val name: String = "起漲K線"
    override val image: Int = R.drawable.public_feature_feature_common_ic_trendk
}
