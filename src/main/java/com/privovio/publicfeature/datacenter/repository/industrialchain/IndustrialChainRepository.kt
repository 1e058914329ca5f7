package com.privovio.publicfeature.datacenter.repository.industrialchain

import com.privovio.publicfeature.datacenter.repository.industrialchain.data.RepoIndustrialChainDetailInfo
import com.privovio.publicfeature.datacenter.repository.industrialchain.data.RepoIndustrialChainItem

/**
 * 產業鏈資料取得 Repository
 */
interface IndustrialChainRepository {

    /**
     * 透過上市股票代號取得所隸屬的產業鏈
     * @param commodityId 上市股票代號
     * @return Result<List<RepoIndustrialChainItem>>
     */
    suspend fun getIndustrialChainsByCommodity(
        commodityId: String
    ): Result<List<RepoIndustrialChainItem>>

    /**
     * 產業鏈資訊
     * @param industrialChainId 產業鏈 ID
     * @return Result<RepoIndustrialChainItem?>
     */
    suspend fun getIndustrialChainsByIndustrialId(
        industrialChainId: String
    ): Result<RepoIndustrialChainItem?>

    /**
     * 產業鏈產業介紹
     */
    suspend fun getIndustrialChainDetailInfo(
        industrialChainId: String
    ): Result<RepoIndustrialChainDetailInfo>
}
