/*
 * Pairs a caller-supplied URL with a fixed display name and drawable icon for one
 * traffic-generation tool entry.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class StockHolderTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {

    /**
     * Set in the body, not the constructor, so data-class equality and copy depend only on
     * urlString.
     */
    override val name: String = "大股東"
    override val image: Int = R.drawable.public_feature_feature_common_ic_stockholder
}
