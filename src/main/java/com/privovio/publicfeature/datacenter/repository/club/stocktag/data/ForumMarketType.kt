/*
 * A sealed hierarchy of the market kinds a stock tag can belong to, made of parcelable singleton
 * objects so a kind can be put in Android bundles. The repository maps these to and from the
 * backend's market types.
 */
package com.privovio.publicfeature.datacenter.repository.club.stocktag.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 股票標籤的市場類型
 */
@Parcelize
sealed class ForumMarketType : Parcelable {
    sealed class Tse : ForumMarketType() {
        @Parcelize
        data object Stock : Tse()

        @Parcelize
        data object Index : Tse()
    }

    sealed class Otc : ForumMarketType() {
        @Parcelize
        data object Stock : Otc()
    }

    @Parcelize
    data object UsaStock : ForumMarketType()

    sealed class Emerging : ForumMarketType()
}
