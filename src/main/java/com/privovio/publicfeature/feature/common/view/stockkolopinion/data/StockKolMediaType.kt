package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

import android.os.Parcelable
import com.privovio.publicfeature.domain.usecase.kol.data.KolMediaType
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

/**
 * [StockKolMediaType] 轉換成 model、entity 層的 [KolMediaType]
 *
 * @return 轉換後的 model、entity 層的 [KolMediaType]
 */
fun StockKolMediaType.toUseCaseKolMediaType(): KolMediaType {
    // With no else branch, a new sealed subtype fails to compile until it is mapped here.
    return when (this) {
        StockKolMediaType.Youtube -> KolMediaType.Youtube
        StockKolMediaType.Podcast -> KolMediaType.Podcast
    }
}
