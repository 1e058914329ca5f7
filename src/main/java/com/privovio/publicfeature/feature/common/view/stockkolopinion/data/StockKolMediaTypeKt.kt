@file:JvmName("StockKolMediaTypeKt")

package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

import com.privovio.publicfeature.domain.usecase.kol.data.KolMediaType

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
