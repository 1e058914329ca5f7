/*
 * Pairs a commodity id and optional name with a Type saying which compilation kind it belongs to.
 */
package com.privovio.publicfeature.domain.model.commodity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 指數彙編
 */
@Parcelize
data class IndexCompilationCommodity(
    override val commodityId: ID,
    override val commodityName: Name?,
    val type: Type
) : AppCommodity {
    /**
     * Sealed, so a when over Type can cover all three kinds exhaustively.
     */
    sealed class Type : Parcelable {
        @Parcelize
        data object GroupStocks : Type()

        @Parcelize
        data object ConceptStocks : Type()

        @Parcelize
        data object DetailIndustry : Type()
    }
}
