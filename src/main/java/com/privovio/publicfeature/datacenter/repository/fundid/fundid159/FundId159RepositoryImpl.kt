/*
 * Loads margin-trade rows for one commodity id from DataWeb's fund-id 159 endpoint and turns them
 * into RepositoryMarginTrade values. getMarginTrade passes the id to the base class's getData. The
 * base class is wired to this class's fetch, cache-key, cache-write and cache-read hooks. The
 * fetch maps columns to FundId159Response constructor parameters by header name, found through
 * @SerializedName and reflection. Each response row is then converted into a domain item with a
 * midnight Calendar date.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid159

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.data.service.DataWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.fundid.fundid159.data.RepositoryMarginTrade
import com.privovio.publicfeature.datacenter.repository.fundid.response.FundId159Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class FundId159RepositoryImpl(
    private val dataWeb: DataWeb,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<RepositoryMarginTrade>>(),
    FundId159Repository {

    override suspend fun getMarginTrade(commodityId: String): Result<List<RepositoryMarginTrade>> {
        return getData(commodityId)
    }

    /**
     * Runs on the compute dispatcher. getOrThrow rethrows any service failure to the caller
     * instead of returning an empty list.
     */
    override suspend fun getDataFromService(param: String): List<RepositoryMarginTrade> {
        return withContext(dispatcherProvider.compute()) {
            val result = dataWeb.getFundIdData(
                fundId = FUND_ID,
                commodityId = param
            ).getOrThrow()
            val dtnoData = DtnoData(title = result.title, data = result.data)
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val resultKClass = FundId159Response::class
            // Setting isAccessible allows the constructor to be called even if it is not public.
            val primaryConstructor = requireNotNull(resultKClass.primaryConstructor).apply {
                isAccessible = true
            }
            val properties = resultKClass.memberProperties.associateBy { it.name }
            val parameters = primaryConstructor.parameters
            // Pairs each constructor parameter's type with its column index in the response (-1 if absent)
            val kclassValueIndex = parameters.mapNotNull { kParameter ->
                val javaField = properties[kParameter.name]?.javaField ?: return@mapNotNull null
                // Every property backing a constructor parameter must carry @SerializedName, or
                // the whole fetch throws IllegalArgumentException.
                val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                // The header is looked up by the annotation's value first, then by each alternate
                // in order. If nothing matches, the index is -1, and getOrNull(-1) later yields
                // null for that column.
                val valueIndex =
                    titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { key ->
                            titleIndexMapping[key]
                        } ?: -1
                kParameter.type.jvmErasure to valueIndex
            }
            // A null data block gives an empty list through orEmpty. Each row builds one
            // FundId159Response, with values passed in constructor-parameter order.
            dtnoData.data?.map { rowValue ->
                kclassValueIndex.map { (kclass, valueIndex) ->
                    val value = rowValue?.getOrNull(index = valueIndex)
                    // String columns are passed through unchanged. Other types are parsed from the
                    // cell text by Gson, so "12" becomes 12 for an Int parameter.
                    if (kclass == String::class) value
                    else gson.fromJson(value, kclass.java)
                }.toTypedArray().let { values ->
                    primaryConstructor.call(*values)
                }
            }.orEmpty().mapNotNull {
                // A row whose date doesn't parse with DATE_PATTERN is dropped. A parsed date is
                // cut back to 00:00:00.000. A volume that isn't numeric becomes null, so "1,200"
                // gives null while "1200" gives 1200.
                RepositoryMarginTrade(
                    date = it.date.tryToParseToTaiwanTime(
                        pattern = DATE_PATTERN
                    )?.apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    } ?: return@mapNotNull null,
                    dayTradeVolume = it.dayTradeVolume.toLongOrNull(),
                    spotDayTradeVolume = it.spotDayTradeVolume.toLongOrNull(),
                    lendingSellVolume = it.lendingSellVolume.toLongOrNull()
                )
            }
        }
    }

    /**
     * The key includes the commodity id, so each commodity gets its own cache entry.
     */
    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.FUND_ID_159.getCacheKey(param)
    }

    /**
     * The list is stored with a lifetime of CACHE_HOURS hours, which is one hour.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<RepositoryMarginTrade>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(wrapped = RepositoryMarginTrade::class.java),
            lastPeriod = CACHE_HOURS,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads back the same ListOf type used when writing, so a stored list deserializes as
     * RepositoryMarginTrade items.
     */
    override suspend fun getCachedData(cacheKey: String): List<RepositoryMarginTrade>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(wrapped = RepositoryMarginTrade::class.java)
        )
    }

    private companion object {
        /**
         * The fund id sent to DataWeb to select this dataset.
         */
        const val FUND_ID = 159
        const val CACHE_HOURS = 1L
        const val DATE_PATTERN = "yyyyMMdd"
    }
}
