/*
 * Supplies the similarity comparison key feature entry, pairing its display name with a drawable
 * icon.
 */
package com.privovio.publicfeature.feature.common.view.keyfeature.data

import com.privovio.publicfeature.feature.common.R

internal object SimilarityComparisonKeyFeatureInfo : KeyFeatureInfo {

    override val name: String = "相似度比較"

    override val image: Int = R.drawable.public_feature_feature_common_ic_similarity_comparison
}
