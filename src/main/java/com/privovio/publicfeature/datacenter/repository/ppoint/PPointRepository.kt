/*
 * Declares the suspend operations for listing p-coin products, exchanging one by id and reading
 * the p-coin balance, each reporting failure through Result.
 */
package com.privovio.publicfeature.datacenter.repository.ppoint

import com.privovio.publicfeature.datacenter.repository.ppoint.data.Product

interface PPointRepository {
    /**
     * 獲取p幣商品列表。
     */
    suspend fun getProducts(): Result<List<Product>>

    /**
     * 兌換商品。
     */
    suspend fun exchange(id: Long): Result<Unit>

    /**
     * 取得p幣數量。
     */
    suspend fun getPPoint(): Result<Long>
}
