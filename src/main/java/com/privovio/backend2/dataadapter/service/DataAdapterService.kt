package com.privovio.backend2.dataadapter.service

import com.privovio.backend2.dataadapter.service.api.BrokerReport
import com.privovio.backend2.dataadapter.service.api.IndustrialChainDetailInfo
import com.privovio.backend2.dataadapter.service.api.IndustrialChainItem
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * DataAdapter DataAdapterService
 */
interface DataAdapterService {

    /**
     * 依據商品代號查詢產業鏈清單(Event)
     */
    @GET
    suspend fun getIndustrialChainsByCommodity(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<List<IndustrialChainItem>>

    /**
     * 依據產業鏈id查詢產業鏈(Event)
     */
    @GET
    suspend fun getIndustrialChainsByIndustrialChainId(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<IndustrialChainItem>

    /**
     * 依據產業鏈id查詢產業鏈簡介(Event)
     */
    @GET
    suspend fun getIndustrialChainDetailInfo(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<IndustrialChainDetailInfo>


    /**
     * 依據商品代號查詢券商報告清單(BrokerReport)
     */
    @GET
    suspend fun getBrokerReport(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("commkeys") commKeys: String,// 支援多筆，中間用逗號隔開。
        @Query("count") count: Int,
    ): Response<List<BrokerReport>>
}
