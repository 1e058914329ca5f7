package com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436

import com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.data.Dtno105117436

/**
 * 商品中文名稱查詢 repository
 * DTNO=105117436
 *
 */
interface Dtno105117436Repository {
    /**
     * 查詢商品中文名稱
     *
     * @param commodityId 商品代號
     * @return 商品中文名稱
     */
    suspend fun getByCommodityId(commodityId: String): Result<Dtno105117436?>

    /**
     * 查詢商品中文名稱
     *
     * @param commodityIds 商品代號列表
     * @return 商品代號與對此資料
     */
    suspend fun getByCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno105117436?>>
}
