/*
 * Carries what a purchase bottom sheet needs, an image URL, product key and optional log type, as
 * a Parcelable value, plus the Trigger that gates showing it.
 */
package com.privovio.publicfeature.feature.common.view.purchase.data

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

@Immutable
@Stable
@Parcelize
data class PurchaseCtaBottomSheetInfo(
    val imageUrl: String,
    val androidProductKey: String,
    val trigger: Trigger,
    val logType: String? = null
) : Parcelable {

    /**
     * Sealed, so a when over Trigger must handle both Video and Article.
     */
    @Immutable
    sealed interface Trigger : Parcelable {

        @Stable
        @Immutable
        @Parcelize
        data class Video(val watchRatio: Float) : Trigger

        @Stable
        @Immutable
        @Parcelize
        data class Article(
            val scrollDepthRatio: Float,
            val dwellSeconds: Int
        ) : Trigger
    }
}
