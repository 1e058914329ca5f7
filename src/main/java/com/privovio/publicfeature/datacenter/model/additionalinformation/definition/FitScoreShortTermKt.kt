@file:JvmName("FitScoreShortTermKt")

package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

/**
 * File-private, so it does not clash with the same-named constant in FitScoreMidLongTermKt.
 */
private const val TYPE_NAME = "ChipKInventoryFitScoreShortTermPriceDifference"
