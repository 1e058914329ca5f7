/*
 * Fetches a stock's guide entries from dataset 351 of the web service and turns each row into a
 * RepoTwStockGuruGuideRes, with caching keyed by member and stock. getAiGuideData passes the
 * (memberId, stockId) pair to the inherited getData, and the overrides here supply the cache key,
 * the cache read and write, and the service fetch. The fetch matches response columns to
 * FundId351Response constructor parameters by reflection, using each property's @SerializedName
 * names, then keeps only rows that have content.
 */
package com.privovio.publicfeature.datacenter.repository.stockguru.twstock.guide

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.data.service.DataWeb
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.fundid.response.FundId351Response
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.guide.data.RepoTwStockGuruGuideRes
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @param dataWeb web client.
 * @param gson for calculate response data to model.
 * @param cacheSource web client response cache data.
 */
internal class TwStockGuruGuideRepositoryImpl(
    private val dataWeb: DataWeb,
    private val gson: Gson,
    private val cacheSource: CacheSource
) : CoroutineBaseRepository<Pair<String, String>, List<RepoTwStockGuruGuideRes>>(), TwStockGuruGuideRepository {

    override suspend fun getAiGuideData(
        memberId: String,
        stockId: String
    ): Result<List<RepoTwStockGuruGuideRes>> {
        return withContext(Dispatchers.Default) {
            runCatching {
                // getOrThrow rethrows a failed fetch inside runCatching, so callers always get a
                // Result and never see the exception directly.
                getData(memberId to stockId).getOrThrow()
            }
        }
    }

    override suspend fun getDataFromService(param: Pair<String, String>): List<RepoTwStockGuruGuideRes> {
        // Only the stock id goes into the request; the member id affects only the cache key.
        val (_, stockId) = param
        val dtnoData = dataWeb.getFundIdData(351, stockId).getOrThrow().run {
            DtnoData(
                title = title,
                data = data
            )
        }
        // This map links each column title to its index in a row, and every constructor parameter
        // is resolved through it.
        val titleIndexMap = dtnoData.titleIndexMapping

        // 透過主要建構子構建物件
        val constructor = requireNotNull(FundId351Response::class.primaryConstructor)
        // This allows the constructor to be called even if it is not public.
        constructor.isAccessible = true

        // constructor 參數與各個 field 做個 mapping.
        val field = FundId351Response::class.memberProperties.associateBy { it.name }

        // 從 field 中取得對應參數的 index in response
        val paramsTypeWithIndex = constructor.parameters.mapNotNull {
            val data = field[it.name] ?: return@mapNotNull null
            val javaField = data.javaField ?: return@mapNotNull null

            // A mapped property without @SerializedName throws, which fails the whole fetch and
            // ends up as a failed Result.
            val serialize = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull() ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
            // The primary name is tried first, then the alternates in order; -1 means no column,
            // so getOrNull yields null for that parameter in every row.
            val index = titleIndexMap[serialize.value] ?: serialize.alternate.firstNotNullOfOrNull { alt ->
                titleIndexMap[alt]
            } ?: -1
            it.type.jvmErasure to index
        }

        // 取得 DTNO 資料.
        val fundIdResponseList = dtnoData.data?.map {
            // 資料參數帶入 constructor.
            val params = paramsTypeWithIndex.map { (type, index) ->
                val inputValue = it?.getOrNull(index)
                // Non-String parameters are parsed from the cell text by Gson, e.g.
                // "1700000000000" becomes a Long; a null cell stays null.
                if (type != String::class) gson.fromJson(inputValue, type.java) else inputValue
            }
            // Arguments are passed in the constructor's parameter order, the same order
            // paramsTypeWithIndex was built in.
            constructor.call(*params.toTypedArray())
        } ?: emptyList()

        return fundIdResponseList.mapNotNull {
            // Rows with null or empty content are dropped, and a missing time becomes 0.
            if (it.content.isNullOrEmpty().not())
                RepoTwStockGuruGuideRes(
                    timeInMillis = it.timeInMillis ?: 0,
                    content = it.content
                )
            else null
        }
    }

    override fun getCacheKey(param: Pair<String, String>): String {
        // Both ids go into the key, e.g. member "m1" and stock "2330" give a key ending in
        // "_m1_2330".
        return "${TwStockGuruGuideRepositoryImpl::class.qualifiedName}_${param.first}_${param.second}"
    }

    override suspend fun getCachedData(cacheKey: String): List<RepoTwStockGuruGuideRes>? {
        // ListOf supplies the element class so the cached list can be read back as a typed list.
        val result = cacheSource.getExpirable<List<RepoTwStockGuruGuideRes>>(
            key = cacheKey,
            type = ListOf(RepoTwStockGuruGuideRes::class.java)
        )

        return result
    }

    override suspend fun setCacheData(cacheKey: String, data: List<RepoTwStockGuruGuideRes>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(RepoTwStockGuruGuideRes::class.java)
        )
    }
}
