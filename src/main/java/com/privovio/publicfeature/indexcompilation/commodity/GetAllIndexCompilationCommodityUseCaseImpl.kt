/*
 * Re-keys each list that the data-center commodity flow emits into a map from commKey to the
 * use-case model, giving one fresh map per emission.
 */
package com.privovio.publicfeature.indexcompilation.commodity

import com.privovio.publicfeature.additionalinformation.indexcompilationcommodity.IndexCompilationCommodityUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得大盤編制商品的實際類別.
 *
 * @see GetAllIndexCompilationCommodityUseCase
 */
internal class GetAllIndexCompilationCommodityUseCaseImpl(
    private val indexCompilationCommodityUseCase: IndexCompilationCommodityUseCase
) : GetAllIndexCompilationCommodityUseCase{

    /**
     * An empty list yields an empty map, and if two entries share a commKey, associate keeps the
     * later one.
     */
    override operator fun invoke(): Flow<Map<String, IndexCompilationCommodity>> {
        // 將資料中心的清單轉換成以商品編號為鍵的 Map
        return indexCompilationCommodityUseCase.invoke().map { data ->
            data.associate { pair ->
                pair.commKey to pair.toUseCaseCommodity()
            }
        }
    }
}
