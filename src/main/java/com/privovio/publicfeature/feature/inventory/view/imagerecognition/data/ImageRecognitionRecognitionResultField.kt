/*
 * Describes the recognition result fields, each with a label string resource, a relative layout
 * weight and a horizontal arrangement.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import com.privovio.publicfeature.feature.inventory.R

/**
 * Weights only matter relative to each other: across all seven entries they sum to 491, so Stock's
 * 102 is about 21% of that total, and changing one entry shifts the share of every other.
 */
enum class ImageRecognitionRecognitionResultField(
    @StringRes val textId: Int,
    val weight: Float,
    val horizontalArrangement: Arrangement.Horizontal
) {
    Stock(
        textId = R.string.public_feature_feature_inventory_image_recognition_holding_stock,
        weight = 102f,
        horizontalArrangement = Arrangement.Start
    ),
    AverageCost(
        textId = R.string.public_feature_feature_inventory_image_recognition_average_cost,
        weight = 75f,
        horizontalArrangement = Arrangement.End
    ),
    TotalShare(
        textId = R.string.public_feature_feature_inventory_image_recognition_total_share,
        weight = 75f,
        horizontalArrangement = Arrangement.End
    ),
    OriginAndRemainShare(
        textId = R.string.public_feature_feature_inventory_image_recognition_origin_and_remain_share,
        weight = 75f,
        horizontalArrangement = Arrangement.End
    ),
    TotalCost(
        textId = R.string.public_feature_feature_inventory_image_recognition_total_cost_with_dollar,
        weight = 82f,
        horizontalArrangement = Arrangement.End
    ),
    /**
     * Store and Sold take the smallest share, 41 each, and are the only centered entries.
     */
    Store(
        textId = R.string.public_feature_feature_inventory_image_recognition_store,
        weight = 41f,
        horizontalArrangement = Arrangement.Center
    ),
    Sold(
        textId = R.string.public_feature_feature_inventory_image_recognition_already_sold,
        weight = 41f,
        horizontalArrangement = Arrangement.Center
    )
}
