/*
 * Turns the Dtno95723283 repository data into a list of record ids and passes any repository
 * failure through as its exception.
 */
package com.privovio.publicfeature.order.usecase.internal.inventory

import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.Dtno95723283Repository

/**
 * 取得可下單的商品
 */
class GetOrderableCommodityListUseCase(
    private val dtno95723283Repository: Dtno95723283Repository
) {

    suspend operator fun invoke(): Result<List<String>> {
        val result = dtno95723283Repository.getData()
        return if (result.isSuccess) {
            try {
                // Records with a null id are dropped, so the list may be empty, and any throw
                // while mapping becomes a failed Result.
                val orderableCommodityIds =
                    result.getOrThrow().mapNotNull { data ->
                        data.id
                    }
                Result.success(orderableCommodityIds)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
        } else {
            val exception = result.exceptionOrNull()!!
            Result.failure(exception)
        }
    }
}
