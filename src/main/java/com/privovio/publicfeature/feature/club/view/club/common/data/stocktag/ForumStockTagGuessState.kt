/*
 * Parcelable enum, so it can be carried inside the parcelized ForumStockTag's guess field.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data.stocktag

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 看漲、看跌
 */
@Parcelize
enum class ForumStockTagGuessState : Parcelable {
    NONE,
    BULL,
    BEAR
}
