/*
 * Declares the launch contract for an article page, which takes ExtraData as input and returns no
 * result.
 */
package com.privovio.publicfeature.feature.search.model.manager.contract.article

import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

abstract class ArticlePageContract : ActivityResultContract<ArticlePageContract.ExtraData, Unit>() {

    @Parcelize
    data class ExtraData(
        val articleId: Long,
        val shareStockName: String?
    ) : Parcelable
}
