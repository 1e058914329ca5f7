package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * KOL 媒體類型
 * - [Youtube]: 影音
 * - [Podcast]: 音訊
 */
@Parcelize
sealed class StockKolMediaType : Parcelable {
    /**
     * data object compares by type, so unparcelled copies still match Youtube or Podcast.
     */
    data object Youtube : StockKolMediaType()
    data object Podcast : StockKolMediaType()
}
