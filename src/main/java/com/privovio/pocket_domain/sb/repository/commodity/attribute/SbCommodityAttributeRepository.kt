package com.privovio.pocket_domain.sb.repository.commodity.attribute

import com.privovio.pocket_domain.sb.repository.commodity.attribute.data.SbRepoGetCommodityAttributeRes

/**
 * 商品屬性
 */
interface SbCommodityAttributeRepository {

    /**
     * 取得商品屬性
     * @param isForceRefresh 是否強制刷新資料
     */
    suspend fun getAll(isForceRefresh: Boolean): Result<SbRepoGetCommodityAttributeRes>

    /**
     * 取得指定商品屬性
     */
    suspend fun getById(ids: List<String>): Result<SbRepoGetCommodityAttributeRes>

    /**
     * 刪除商品屬性
     */
    suspend fun deleteAll(): Result<Unit>
}
