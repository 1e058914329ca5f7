/*
 * Filters each emitted data-center commodity list down to the requested ids, then re-keys it by
 * commKey as use-case models.
 */
package com.privovio.publicfeature.indexcompilation.commodity

import com.privovio.publicfeature.additionalinformation.indexcompilationcommodity.IndexCompilationCommodityUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得符合傳入的商品編號.
 * 返回Map型態.
 *
 * @see GetIndexCompilationCommodityUseCase
 */
internal class GetIndexCompilationCommodityUseCaseImpl(
    private val indexCompilationCommodityUseCase: IndexCompilationCommodityUseCase
) : GetIndexCompilationCommodityUseCase{

    /**
     * Requested ids that are missing from the data just don't appear, so ids [A, C] over entries A
     * and B yield a map holding only A; an empty commodityIds gives an empty map.
     */
    override operator fun invoke(commodityIds: List<String>): Flow<Map<String, IndexCompilationCommodity>> {
        // 篩選特定商品編號的值
        return indexCompilationCommodityUseCase.invoke().map { data ->
            data.filter { commodity ->
                commodity.commKey in commodityIds
            }.associate { pair ->
                pair.commKey to pair.toUseCaseCommodity()
            }
        }
    }
}
