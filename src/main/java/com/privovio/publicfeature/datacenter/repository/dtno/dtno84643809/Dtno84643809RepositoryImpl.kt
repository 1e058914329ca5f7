/*
 * Fetches data set 84643809 from the remote data source and turns each row into a Dtno84643809. It
 * caches the list for a period that depends on the time of day. getDataFromService runs on the
 * compute dispatcher. It first matches each constructor parameter of the response class to a
 * column index using its @SerializedName name or alternates, then builds one response object per
 * row, and finally keeps only rows whose required text fields are present. getCacheKey,
 * setCacheData and getCachedData share a key built from paramStr and the same ListOf type for
 * writing and reading the list.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno84643809

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno84643809.data.Dtno84643809
import com.privovio.publicfeature.datacenter.repository.dtno.dtno84643809.data.Dtno84643809Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno84643809Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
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

class Dtno84643809RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno84643809Request, List<Dtno84643809>>(),
    Dtno84643809Repository {

    override suspend fun getDataFromService(param: Dtno84643809Request): List<Dtno84643809> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a remote failure, so the whole call fails rather than returning
            // an empty list.
            val dtnoData: DtnoData = dtnoRemoteDataSource.getDtno(84643809L, param.paramStr).getOrThrow()
            val titleIndexMapping = dtnoData.titleIndexMapping

            // Map each constructor parameter of the response to its column index via @SerializedName
            val responseClass = Dtno84643809Response::class
            // Throws IllegalArgumentException if the response class has no primary constructor.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called through reflection even if it is not public.
            constructor.isAccessible = true
            val propertyByName = responseClass.memberProperties.associateBy { it.name }
            val columns = constructor.parameters.mapNotNull { parameter ->
                val property = propertyByName[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                // Every matched field must carry @SerializedName; a field without one aborts the
                // request with this message.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name wins, then the first alternate found in the title mapping, else
                // -1. With -1, getOrNull returns null, so that parameter is always given null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // A null data list gives an empty result through orEmpty, and a null row gives null
            // for every column.
            val responses = dtnoData.data?.map { row ->
                val arguments = columns.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text. Any other type is parsed from the
                    // cell with Gson, and a null cell yields null.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            // A row is dropped if any of nine text fields is null. Numeric fields are parsed
            // leniently instead, so a cell such as "N/A" becomes null rather than dropping the
            // row.
            responses.mapNotNull { response ->
                val listingDate = response.listingDate ?: return@mapNotNull null
                val dividendCycle = response.dividendCycle ?: return@mapNotNull null
                val fundType = response.fundType ?: return@mapNotNull null
                val indexCurrency = response.indexCurrency ?: return@mapNotNull null
                val trackingIndex = response.trackingIndex ?: return@mapNotNull null
                val fundName = response.fundName ?: return@mapNotNull null
                val investmentTrustCompany = response.investmentTrustCompany ?: return@mapNotNull null
                val domesticCustodianBank = response.domesticCustodianBank ?: return@mapNotNull null
                val fundId = response.fundId ?: return@mapNotNull null
                Dtno84643809(
                    response.fundSize?.toDoubleOrNull(),
                    response.yearsEstablished?.toDoubleOrNull(),
                    listingDate,
                    dividendCycle,
                    fundType,
                    indexCurrency,
                    trackingIndex,
                    fundName,
                    investmentTrustCompany,
                    domesticCustodianBank,
                    response.numberOfHolders?.toLongOrNull(),
                    fundId,
                    response.fundManager,
                    response.expenseRatio?.toDoubleOrNull(),
                    response.introduction
                )
            }
        }

    /**
     * The key includes paramStr, so each distinct request is cached on its own.
     */
    override fun getCacheKey(param: Dtno84643809Request) =
        CacheKeyCollection.DTNO_84643809.getCacheKey(param.paramStr)

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno84643809>) {
        // Both Calendars are clones, so taiwanTime itself is never changed. The window bounds are
        // inclusive: at 19:30 the data lives 10 minutes, while at 21:11 or 17:59 it lives 1 hour.
        val cacheDuration = taiwanTime.run {
            val requestStartTime: Calendar = (clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            val requestEndTime: Calendar = (clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
                set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            if (requestStartTime.timeInMillis <= timeInMillis &&
                timeInMillis <= requestEndTime.timeInMillis
            ) {
                TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
            } else {
                TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
            }
        }
        // cacheDuration is already in milliseconds, so timeUnit must stay MILLISECONDS.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno84643809::class.java),
            lastPeriod = cacheDuration,
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    /**
     * Reads with the same key and ListOf element type that setCacheData writes, so both sides must
     * agree on Dtno84643809.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno84643809>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno84643809::class.java)
        )
    }

    /**
     * The short-cache window runs from 18:00 to 21:10 on the taiwanTime clock. Inside it entries
     * last 10 minutes, and outside it they last 1 hour.
     */
    companion object {
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val DEFAULT_CACHE_HOURS = 1L
        private const val WINDOW_CACHE_MINUTES = 10L
    }
}
