package com.privovio.publicfeature.feature.forum.model.article

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can be passed through Bundle or Intent extras.
 */
@Parcelize
data class StockTag(
    val id: String,
    val name: String
) : Parcelable
