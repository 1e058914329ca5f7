/*
 * Fetches one stock's rows for dataset 122659451, decodes them into typed records and caches them
 * for a time-dependent period. getDataFromService pulls the raw table and matches each constructor
 * parameter of the response class to a column by its @SerializedName title. It builds response
 * objects by reflection, then keeps only rows with an ETF id and parses their numeric strings to
 * doubles. The other overrides supply the cache key, write and read for the
 * CoroutineBaseRepository base. Cached lists last 10 minutes between 18:00 and 21:10 Taiwan time
 * and one hour otherwise.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122659451

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122659451.data.Dtno122659451
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122659451.data.Dtno122659451Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno122659451Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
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

class Dtno122659451RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno122659451Request, List<Dtno122659451>>(),
    Dtno122659451Repository {

    /**
     * Runs on the compute dispatcher, and a failed remote call throws from getOrThrow, so the
     * error leaves this method instead of producing an empty list.
     */
    override suspend fun getDataFromService(param: Dtno122659451Request): List<Dtno122659451> {
        return withContext(dispatcherProvider.compute()) {
            // The query string embeds the stock id as AssignID, and the same id is also passed as
            // the third argument.
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                122659451,
                "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M9BI;",
                param.stockId
            ).getOrThrow()

            // Map each constructor parameter to its column index via the @SerializedName title
            val titleIndexMapping = dtnoResponse.getTitleIndexMapping()
            val responseClass = Dtno122659451Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Making the constructor accessible lets the reflective call below succeed even if the
            // constructor is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Yields one (erased class, column index) pair per parameter in constructor order, so
            // the argument list built below lines up with the constructor signature.
            val typeIndexList = constructor.parameters.mapNotNull { parameter ->
                val property = propertyMap[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                // Every mapped field must carry @SerializedName, otherwise this throws
                // IllegalArgumentException with the message below.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // Tries the primary title first, then each alternate in order; a title absent from
                // the response gives -1, which getOrNull below turns into a null cell.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row gives null for every column.
            val data = dtnoResponse.data?.map { row ->
                val args = typeIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through as they are, while other types are parsed from
                    // the cell text with Gson, so "12" for an Int becomes 12 and a null cell stays
                    // null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()

            // Rows without etfId are dropped, and numeric text that fails to parse, such as "N/A",
            // becomes null instead of discarding the row.
            data.mapNotNull {
                Dtno122659451(
                    etfId = it.etfId ?: return@mapNotNull null,
                    etfName = it.etfName,
                    investmentStrategy = it.investmentStrategy,
                    etfHoldingShares = it.etfHoldingShares?.toDoubleOrNull(),
                    etfHoldingMarketValue = it.etfHoldingMarketValue?.toDoubleOrNull(),
                    etfMarketValueRatio = it.etfMarketValueRatio?.toDoubleOrNull(),
                )
            }
        }
    }

    /**
     * The key depends only on the stock id, so each stock's list is cached separately.
     */
    override fun getCacheKey(param: Dtno122659451Request): String {
        return CacheKeyCollection.DTNO_122659451.getCacheKey(
            param.stockId
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno122659451>
    ) {
        // Both window bounds are set on clones of this one Taiwan-time reading, so they fall on
        // the current day and are compared with the same now.
        val currentDate = getTaiwanTime()
        val startDate = (currentDate.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val endDate = (currentDate.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val now = currentDate.timeInMillis
        // Both ends are inclusive: at 19:30 now is between 18:00 and 21:10, so the entry expires
        // after 10 minutes, while at 17:59 or 21:11 it lasts one hour.
        val refreshDuration = if ((startDate <= now) && (now <= endDate)) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }

        // The duration is already in milliseconds, hence the MILLISECONDS unit.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno122659451::class.java),
            lastPeriod = refreshDuration,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno122659451>? {
        // Reads with the same key and ListOf element type that setCacheData writes with.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno122659451::class.java)
        )
    }


    companion object {
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L

        /**
         * These hours and minutes apply to the Taiwan-time day and together bound the window from
         * 18:00 to 21:10.
         */
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
    }

}
