package com.privovio.publicfeature.domain.usecase.popularusstock.data

/**
 * stockId is required; name is nullable.
 */
data class PopularUsStockInfoData(
    val stockId: String,
    val name: String?
)
