/*
 * Tool entry whose name and icon are fixed here, so instances differ only by the URL passed in.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class ValueKTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {

    /**
     * Equality and copy see only urlString, because this property is declared in the body.
     */
    override val name: String = "價值K線"
    override val image: Int = R.drawable.public_feature_feature_common_ic_valuek
}
