/*
 * Declares the deprecated contract for fetching stocks similar to a given stock id and count, with
 * the result wrapped in a Result of SimilarStock values.
 */
package com.privovio.publicfeature.similarstock

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * 取得類股票
 */
@Deprecated(
    message = "此為舊模組架構使用案例，請替換使用新模組架構的使用案例",
    replaceWith = ReplaceWith(
        "GetSimilarStockUseCase",
        "com.privovio.publicfeature.domain.usecase.similarstock.GetSimilarStockUseCase"
    ),
    level = DeprecationLevel.WARNING
)
interface GetSimilarStockUseCase {
    suspend fun invoke(stockId: String, count: Int): Result<List<SimilarStock>>
}
