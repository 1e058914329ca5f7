/*
 * Tool entry with its own constant name and icon. Only the supplied URL varies between instances.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

import com.privovio.publicfeature.feature.common.R

data class UsKTrafficGenerationToolInfo(
    override val urlString: String
) : TrafficGenerationToolInfo {

    /**
     * Being outside the constructor, name and image are left out of equals, hashCode and toString.
     */
    override val name: String = "美股K線"
    override val image: Int = R.drawable.public_feature_feature_common_ic_usk
}
