/*
 * Fetches AI guide entries for a stock and tracks, per member and stock, when the guide was last
 * read. Guide data comes from data set 351 of the data web service, and each row is mapped onto
 * FundId351Response by reflection. The mapping matches each constructor parameter to a column
 * through its @SerializedName. Rows without content are dropped. getAiGuideData goes through the
 * base repository's getData, and this class supplies its override hooks for the service fetch,
 * cache key and cache read and write. Read times live in a shared-preferences map keyed by member
 * id, then by stock id.
 */
package com.privovio.publicfeature.datacenter.repository.aiguide

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.data.service.DataWeb
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.aiguide.data.RepoAiGuideRes
import com.privovio.publicfeature.datacenter.repository.fundid.response.FundId351Response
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
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class AiGuideRepositoryImpl(
    private val dataWeb: DataWeb,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val sharedPreferences: InsecuritySharedPreferences
) : CoroutineBaseRepository<Pair<Int, String>, List<RepoAiGuideRes>>(),
    AiGuideRepository {

    companion object {
        val EMPTY = RepoAiGuideRes(
            timeInMillis = 0,
            content = ""
        )
        /**
         * It lives in the companion, so one lock is shared by every instance and serializes their
         * read-modify-write of the stored read-time map.
         */
        private val readTimeMutex = Mutex()
    }

    override suspend fun getAiGuideData(
        memberId: Int,
        stockId: String
    ): Result<List<RepoAiGuideRes>> = withContext(Dispatchers.Default) {
        runCatching {
            val data = getData(memberId to stockId).getOrThrow()
            data
        }
    }

    override suspend fun getAiGuideReadTime(memberId: Int, stockId: String): Long = withContext(Dispatchers.Default){
        // Returns 0 when the member has no map or the stock has no entry.
        return@withContext sharedPreferences.hasReadAiGuideMap[memberId]?.get(stockId) ?: 0
    }

    override suspend fun updateAiGuideReadTime(
        memberId: Int,
        stockId: String
    ): Result<Unit> = withContext(Dispatchers.Default) {
        runCatching {
          // Without the lock, two concurrent updates could each read the old map, and the later
          // write would drop the other's entry.
          readTimeMutex.withLock {
            val previousStockReadTimeMap = sharedPreferences.hasReadAiGuideMap
            val stockMap = previousStockReadTimeMap[memberId]
                ?.toMutableMap()
            // Copies are made because the whole map is written back at once. For example, member 5
            // holding {"A": t1} and an update for "B" stores {5: {"A": t1, "B": now}}.
            val updateMemberMap = previousStockReadTimeMap.toMutableMap()
            val nowTimeInMillis = System.currentTimeMillis()
            when (stockMap) {
                null -> {
                    updateMemberMap[memberId] = mapOf(stockId to nowTimeInMillis)
                }
                else -> {
                    stockMap[stockId] = nowTimeInMillis
                    updateMemberMap[memberId] = stockMap
                }
            }
            sharedPreferences.hasReadAiGuideMap = updateMemberMap
          }
        }
    }

    override suspend fun getDataFromService(param: Pair<Int, String>): List<RepoAiGuideRes> {
        // Only the stock id is sent in the request. The member id only affects the cache key.
        val response = dataWeb.getFundIdData(351, param.second).getOrThrow()
        val dtnoData = DtnoData(response.title, response.data)
        val titleIndexMapping = dtnoData.titleIndexMapping

        // Match each constructor parameter to a column through its @SerializedName (or alternates)
        val responseClass = FundId351Response::class
        val constructor = requireNotNull(responseClass.primaryConstructor)
        constructor.isAccessible = true
        val propertiesByName = responseClass.memberProperties.associateBy { it.name }
        val typeIndexes = constructor.parameters.mapNotNull { parameter ->
            val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            // Throws when a matched field has no @SerializedName, which aborts the whole fetch.
            val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                "Field ${field.name} not set the @SerializedName."
            }
            // Tries the main name first, then each alternate in order. If no column matches, the
            // index is -1, so getOrNull yields null for that argument.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }

        // Build one response per row; non-String values are parsed with Gson
        val responses = dtnoData.data?.map { row ->
            val args = typeIndexes.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String cells are passed as they are. Other cells are parsed by Gson into the
                // parameter's erased class, so "123" becomes Int 123.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            constructor.call(*args.toTypedArray())
        } ?: emptyList()

        // Rows with null or empty content are skipped. A missing time becomes 0.
        return responses.mapNotNull { fundId351Response ->
            if (fundId351Response.content.isNullOrEmpty()) {
                null
            } else {
                RepoAiGuideRes(
                    timeInMillis = fundId351Response.timeInMillis ?: 0,
                    content = fundId351Response.content
                )
            }
        }
    }

    override fun getCacheKey(param: Pair<Int, String>): String {
        // For member 7 and stock "X", the key is the class's qualified name followed by "_7_X".
        return "${AiGuideRepositoryImpl::class.qualifiedName}_${param.first}_${param.second}"
    }

    override suspend fun getCachedData(cacheKey: String): List<RepoAiGuideRes>? {
        // The element class is passed so the stored list can be rebuilt as RepoAiGuideRes items.
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(RepoAiGuideRes::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<RepoAiGuideRes>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(RepoAiGuideRes::class.java)
        )
    }
}
