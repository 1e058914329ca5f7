/*
 * Fetches a broker's buy and sell volumes for one commodity from a tabular web service and caches
 * the list for an hour. getBrokerVolume joins both ids into one parameter and passes it to the
 * base class getData. The base class is given the service fetch, cache key, cache read and cache
 * write overrides. The fetch maps column titles to FundId10Response constructor arguments by
 * reflection, then turns each response into a day-truncated RepositoryBrokerVolume.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid10

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.data.service.DataWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.fundid.fundid10.data.RepositoryBrokerVolume
import com.privovio.publicfeature.datacenter.repository.fundid.response.FundId10Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.Result
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 查詢券商買賣量，結果會快取一小時
 *
 * @property cacheSource 快取來源
 */
class FundId10RepositoryImpl(
    private val dataWeb: DataWeb,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<RepositoryBrokerVolume>>(), FundId10Repository {

    override suspend fun getBrokerVolume(commodityId: String, brokerId: String): Result<List<RepositoryBrokerVolume>> {
        // Joins the ids with an underscore, e.g. "2330" and "9200" give "2330_9200". This one
        // string is both the service parameter and the source of the cache key.
        val param = commodityId + PARAM_SEPARATOR + brokerId
        return super.getData(param)
    }

    override suspend fun getDataFromService(param: String): List<RepositoryBrokerVolume> {
        // Reflection, JSON parsing and row conversion run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed request, so the exception escapes this fetch instead of
            // yielding an empty list.
            val fundIdData = dataWeb.getFundIdData(FUND_ID, param).getOrThrow()
            val response = DtnoData(fundIdData.title, fundIdData.data)
            val mapping = response.titleIndexMapping

            // 依建構子參數上的 @SerializedName 找出每個欄位在資料列中的位置
            val responseClass = FundId10Response::class
            val primaryConstructor = requireNotNull(responseClass.primaryConstructor)
            primaryConstructor.isAccessible = true
            // Properties are keyed by name so each constructor parameter can find its backing
            // field and annotation.
            val fieldsMapping = responseClass.memberProperties.associateBy { it.name }

            // Pairs stay in constructor parameter order, which the spread call below relies on. A
            // parameter with no matching property or Java field is skipped.
            val typesAndIndexes = primaryConstructor.parameters.mapNotNull { parameter ->
                val field = fieldsMapping[parameter.name] ?: return@mapNotNull null
                val javaField = field.javaField ?: return@mapNotNull null

                val annotation = javaField.annotations
                    .filterIsInstance(SerializedName::class.java)
                    .ifEmpty {
                        throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    }.first()

                // Tries the primary name, then each alternate in turn. If no title matches, -1
                // makes getOrNull below yield null for that argument.
                val index = mapping[annotation.value]
                    ?: annotation.alternate.firstNotNullOfOrNull { mapping[it] }
                    ?: -1

                parameter.type.jvmErasure to index
            }

            // A null data list gives no responses; otherwise each row becomes one
            // FundId10Response.
            val responses = response.data?.map { rows ->
                primaryConstructor.call(
                    *typesAndIndexes.map { (kclass, index) ->
                        val string = rows?.getOrNull(index)
                        // String parameters take the cell text as is. Other types are parsed by
                        // Gson, e.g. "5" becomes 5 for an Int.
                        when (kclass) {
                            String::class -> string
                            else -> gson.fromJson(string, kclass.java)
                        }
                    }.toTypedArray()
                )
            }.orEmpty()

            // Rows whose date does not parse with DATE_PATTERN are dropped.
            responses.mapNotNull { eachRow ->
                val data = eachRow.date.tryToParseToTaiwanTime(pattern = DATE_PATTERN) ?: return@mapNotNull null
                // Clearing the time fields leaves midnight of that day, so entries from the same
                // day compare equal.
                data.apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // toLongOrNull gives null for blank or non-numeric text such as "1,200", so a bad
                // volume does not drop the row.
                RepositoryBrokerVolume(
                    date = data,
                    buyVolume = eachRow.buyVolume.toLongOrNull(),
                    sellVolume = eachRow.sellVolume.toLongOrNull()
                )
            }
        }
    }

    /**
     * Stores the list with its element type so it can be read back as RepositoryBrokerVolume
     * items; the entry expires after CACHE_HOURS hours.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<RepositoryBrokerVolume>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(RepositoryBrokerVolume::class.java),
            lastPeriod = CACHE_HOURS,
            timeUnit = TimeUnit.HOURS
        )
    }

    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.FUND_ID_10.getCacheKey(param)
    }

    /**
     * Reads with the same ListOf type that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<RepositoryBrokerVolume>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(RepositoryBrokerVolume::class.java)
        )
    }

    private companion object {
        const val FUND_ID: Int = 10

        const val CACHE_HOURS: Long = 1L

        const val PARAM_SEPARATOR: String = "_"

        const val DATE_PATTERN: String = "yyyyMMdd"
    }
}
