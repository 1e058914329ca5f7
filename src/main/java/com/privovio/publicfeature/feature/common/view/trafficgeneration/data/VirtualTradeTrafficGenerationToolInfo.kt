/*
 * Supplies one tool entry: the caller gives the URL, while the name and drawable icon stay
 * constant for every instance.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class VirtualTradeTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {

    /**
     * Not a constructor parameter, so copy cannot change it.
     */
    override val name: String = "股市大富翁"
    override val image: Int = R.drawable.public_feature_feature_common_ic_virtual_trade
}
