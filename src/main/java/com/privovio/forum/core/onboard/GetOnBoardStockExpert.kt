/*
 * Fetches the recommended and popular stock ids for the chosen invest types on the compute
 * dispatcher. It wraps the repository DTO in DTORecommendStock and reports any failure as a Result
 * instead of throwing.
 */
package com.privovio.forum.core.onboard

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.onboard.entities.DTORecommendStock
import com.privovio.forum.core.onboard.entities.RecommendStock
import com.privovio.forum.core.profits.entities.InvestType
import com.privovio.forum.core.repositories.onboard.OnboardRepository
import kotlinx.coroutines.withContext

/**
 * 獲得一次onBoard資訊
 * */
class GetOnBoardStockExpert(private val repository: OnboardRepository,
                            private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider) {

    suspend fun execute(investTypes: List<InvestType>): Result<RecommendStock> {
        return withContext(dispatcherProvider.compute()) {
            return@withContext try {
                // getOrThrow rethrows a failed repository Result, so the single catch below
                // returns that error as Result.failure.
                val dto = repository.getOnboardStock(investTypes).getOrThrow()
                val stock = DTORecommendStock(dto) as RecommendStock
                Result.success(stock)
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }
}
