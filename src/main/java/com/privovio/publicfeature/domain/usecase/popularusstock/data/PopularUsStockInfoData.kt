/*
 * Carries a popular US stock's id and optional name in the domain layer, built from the repository
 * record.
 */
package com.privovio.publicfeature.domain.usecase.popularusstock.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.data.RepoPopularUsStockInfo

data class PopularUsStockInfoData(
    val stockId: String,
    val name: String?
)

/**
 * Copies both fields unchanged, so a null name stays null.
 */
internal fun RepoPopularUsStockInfo.toDomain(): PopularUsStockInfoData {
    return PopularUsStockInfoData(
        stockId = stockId,
        name = name
    )
}
