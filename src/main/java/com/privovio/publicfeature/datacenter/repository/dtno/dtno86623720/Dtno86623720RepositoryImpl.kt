/*
 * Fetches DTNO 86623720 rows for a stock, date and broker, and turns them into Dtno86623720 items.
 * It builds Dtno86623720Response objects by reflection, matching each constructor parameter to a
 * column through the field's @SerializedName. Only rows whose date and broker equal the request
 * are kept, with the date parsed to a calendar and the EPS parsed to a number. The three cache
 * overrides give the base repository a per-request key, and they store lists with a one-hour
 * expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.data.Dtno86623720
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.data.Dtno86623720Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno86623720Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno86623720RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno86623720Request, List<Dtno86623720>>(), Dtno86623720Repository {

    companion object {
        /**
         * Format of the raw row date, which is parsed only after it has matched the requested date
         * string exactly.
         */
        internal const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getDataFromService(param: Dtno86623720Request): List<Dtno86623720> {
        // Runs the fetch, the reflection and the parsing on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed fetch, so no partial list is ever built. The request's
            // broker id is sent as X1.
            val dto = dtnoRemoteDataSource.getDtno(
                dtno = 86623720,
                "AssignID=${param.stockId};" +
                        "MTPeriod=0;" +
                        "DTMode=1;" +
                        "AssignDate=${param.date};" +
                        "DTRange=1;" +
                        "DTOrder=1;" +
                        "MajorTable=M605;",
                "",
                "X1=${param.brokerId}",
                0L
            ).getOrThrow()

            val mapping = dto.getTitleIndexMapping()
            val responseClass = Dtno86623720Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call() construct the response even when its primary constructor is not public.
            constructor.isAccessible = true
            val properties = responseClass.memberProperties.associateBy { it.name }

            // 依建構子參數對應欄位的 @SerializedName，找出其在資料中的索引
            val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
                val javaField = properties[parameter.name]?.javaField ?: return@mapNotNull null
                // Every field backing a constructor parameter must carry @SerializedName,
                // otherwise this throws IllegalArgumentException.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name is looked up first, then the first alternate present in the
                // title mapping. An unknown column gives -1, so getOrNull yields a null argument
                // for it.
                val index = mapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { alternate -> mapping[alternate] }
                    ?: -1
                // The parameter's erased class is kept so each cell can be converted to that type.
                parameter.type.jvmErasure to index
            }

            // A null data list gives an empty result. A null row passes null for every argument.
            val response: List<Dtno86623720Response> = dto.data?.map { row ->
                val args = parameterIndexes.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text. Other types are parsed from the
                    // cell with Gson.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                constructor.call(*args.toTypedArray())
            } ?: listOf()

            response.mapNotNull { item ->
                val calendar = if (item.date == param.date && item.brokerId == param.brokerId)
                    item.date.tryToParseToTaiwanTime(DATE_PATTERN) else null

                calendar?.let { day ->
                    Dtno86623720(
                        date = day,
                        brokerId = item.brokerId,
                        estimateEps = item.estimateEps?.toDoubleOrNull()
                    )
                }
            }
        }
    }

    override fun getCacheKey(param: Dtno86623720Request): String {
        // Keys each stock, broker and date triple separately, joined with underscores in that
        // order.
        return CacheKeyCollection.DTNO_86623720.getCacheKey("${param.stockId}_${param.brokerId}_${param.date}")
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno86623720>) {
        // Stores the list with an expiry of one hour.
        cacheSource.putExpirable(
            cacheKey,
            data,
            type = ListOf(Dtno86623720::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno86623720>? {
        // The ListOf token carries the element type so the generic list can be read back.
        return cacheSource.getExpirable<List<Dtno86623720>>(
            cacheKey,
            type = ListOf(Dtno86623720::class.java)
        )
    }
}
