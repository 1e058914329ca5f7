package com.privovio.publicfeature.feature.search.view.component.forum.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchForumStockTag(
    val id: String,
    val name: String
) : Parcelable
