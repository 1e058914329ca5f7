/*
 * Declares the launch contract for an ocean article page, whose input is a parcelable title, URL
 * and list of stock tags, and which returns no result.
 */
package com.privovio.publicfeature.feature.search.model.manager.contract.oceanarticle

import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

abstract class OceanArticlePageContract :
    ActivityResultContract<OceanArticlePageContract.ExtraData, Unit>() {


    @Parcelize
    data class ExtraData(
        val title: String,
        val url: String,
        val tags: List<StockTag>
    ) : Parcelable {

        /**
         * StockTag is Parcelable too, so the tags list inside ExtraData can be parcelled.
         */
        @Parcelize
        data class StockTag(
            val id: String,
            val name: String
        ) : Parcelable
    }
}
