/*
 * Pairs one UTM source with one UTM medium in a Parcelable value, so the pair can travel in a
 * Bundle or Intent extra. Both sides are sealed classes of parcelable data objects, so the set of
 * values is closed.
 */
package com.privovio.publicfeature.feature.common.view.web.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * UTM 參數：網頁載入前由 CMoneyWebViewModel 附加到網址上
 *
 * @property source utm_source
 * @property medium utm_medium
 */
@Parcelize
data class WebUtm(
    val source: CMoneyUtmSource,
    val medium: CMoneyUtmMedium,
) : Parcelable {

    sealed class CMoneyUtmSource : Parcelable {
        @Parcelize
        data object ChipK : CMoneyUtmSource()
    }

    /**
     * A when over this class must cover all ten media unless it has an else branch.
     */
    sealed class CMoneyUtmMedium : Parcelable {
        @Parcelize
        data object Realtime : CMoneyUtmMedium()

        @Parcelize
        data object StockNews : CMoneyUtmMedium()

        @Parcelize
        data object Forum : CMoneyUtmMedium()

        @Parcelize
        data object Research : CMoneyUtmMedium()

        @Parcelize
        data object JOURNAL : CMoneyUtmMedium()

        @Parcelize
        data object Broadcast : CMoneyUtmMedium()

        @Parcelize
        data object Popup : CMoneyUtmMedium()

        @Parcelize
        data object Marquee : CMoneyUtmMedium()

        @Parcelize
        data object Trend : CMoneyUtmMedium()

        @Parcelize
        data object Tutorial : CMoneyUtmMedium()
    }
}
