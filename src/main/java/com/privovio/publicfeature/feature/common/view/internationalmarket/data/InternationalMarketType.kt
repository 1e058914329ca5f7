/*
 * Parcelable marker that tells index commodities from futures, so the choice can be passed in an
 * Android Bundle.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class InternationalMarketType : Parcelable {
    @Parcelize
    object Index : InternationalMarketType()
    @Parcelize
    object Futures : InternationalMarketType()
}
