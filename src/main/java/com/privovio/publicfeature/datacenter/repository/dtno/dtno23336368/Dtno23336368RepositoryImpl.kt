/*
 * Fetches a sector's member stocks with a remote table query, decodes the rows into ID-name
 * entries, and caches them per sector ID with expiry. getData comes from CoroutineBaseRepository,
 * and this class supplies its hooks. getDataFromService runs the query on the IO dispatcher,
 * getCacheKey derives the key, and getCachedData and setCacheData read and write the cache as a
 * typed list. decodeDTResponse builds each row into a class through its primary constructor,
 * matching column titles to @SerializedName values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23336368

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23336368.data.Dtno23336368
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23336368.data.Dtno23336368Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno23336368Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * 依據類股ID取得轄下所有個股ID名稱
 *
 * @property dtnoRemoteDataSource 遠端資料
 * @property gson gson，用來解析
 * @property cacheSource 快取資料
 * @property dispatcherProvider 協程
 */
internal class Dtno23336368RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno23336368Request, List<Dtno23336368>>(),
    Dtno23336368Repository {


    override suspend fun getDataFromService(param: Dtno23336368Request): List<Dtno23336368> =
        withContext(dispatcherProvider.io()) {
            // Single quotes in industryId are doubled so it stays one SQL string literal; for
            // example A'B becomes 'A''B'.
            val sqlString =
                "${param.industryId}|${param.industryName}|IDList-B001|select [股票代號] from sysindex where [條件編號] ='${param.industryId.replace("'", "''")}'"
            // getOrThrow turns a failed remote result into an exception thrown out of this method.
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                23336368,
                "SPMode=2;HideDTField=0;DTMode=0;",
                sqlString
            ).getOrThrow()
            val response = dtnoResponse.decodeDTResponse<Dtno23336368Response>(gson = gson)
            response.map {
                // Missing IDs or names become empty strings, so each decoded row yields one entry.
                Dtno23336368(it.stockId.orEmpty(), it.stockName.orEmpty())
            }
        }

    override fun getCacheKey(param: Dtno23336368Request): String {
        // The key uses only industryId, so requests that differ only in industryName share one
        // cache entry.
        return CacheKeyCollection.DTNO_23336368.getCacheKey(param.industryId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno23336368>? {
        return cacheSource.getExpirable(key = cacheKey, type = ListOf(Dtno23336368::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno23336368>) {
        cacheSource.putExpirable(
            key = cacheKey, data = data, type = ListOf(Dtno23336368::class.java)
        )
    }
}

/**
 * 依據欄位上的 @SerializedName 對應標題欄位位置，將每一列資料以主建構子建立成 [T]
 */
private inline fun <reified T : Any> DtnoData.decodeDTResponse(gson: Gson): List<T> {
    val titleIndexMapping = getTitleIndexMapping()
    val targetClass = T::class
    // Throws if T has no primary constructor; setting isAccessible next lets a non-public
    // constructor be called.
    val constructor = requireNotNull(targetClass.primaryConstructor)
    constructor.isAccessible = true
    val propertyMap = targetClass.memberProperties.associateBy { it.name }
    val parameterInfos = constructor.parameters.mapNotNull { parameter ->
        val property = propertyMap[parameter.name] ?: return@mapNotNull null
        val javaField = property.javaField ?: return@mapNotNull null
        // Every matched field must carry @SerializedName, or decoding fails with this message.
        val serializedName = requireNotNull(
            javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${javaField.name} not set the @SerializedName."
        }
        // Looks up the main title first, then each alternate in order; the index is -1 when none
        // match, so getOrNull gives null for that argument.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // A null data list yields an empty result.
    return data?.map { row ->
        val arguments = parameterInfos.map { (type, index) ->
            val value = row?.getOrNull(index)
            val javaClass = type.java
            // String parameters take the raw cell, and other types are parsed from the cell text
            // by Gson; for example "12" becomes 12 for an Int parameter.
            if (type == String::class) value else gson.fromJson(value, javaClass)
        }
        // Arguments are passed in constructor parameter order.
        constructor.call(*arguments.toTypedArray())
    }.orEmpty()
}
