package com.privovio.publicfeature.domain.usecase.stocktag.data

/**
 * 股票標籤 (產業或概念): id and display name.
 */
data class TagItem(
    val id: String,
    val name: String
)
