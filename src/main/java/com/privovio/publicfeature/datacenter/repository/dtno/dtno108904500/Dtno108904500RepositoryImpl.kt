/*
 * Loads one fixed DTNO dataset from the remote data source, turns each row into a Dtno108904500
 * model and caches the list for a time that depends on the current Taiwan time. getDataFromService
 * fetches the rows and converts them. getTitleIndexMapping links column titles to indexes,
 * toArrayObject uses reflection and @SerializedName to build Dtno108904500Response objects, and
 * the map step parses their numbers and dates. getCacheKey, getCachedData and setCacheData plug
 * into the base repository and store the list under one fixed key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108904500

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno108904500.data.Dtno108904500
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno108904500Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno108904500RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineNoArgumentBaseRepository<List<Dtno108904500>>(), Dtno108904500Repository {
    override suspend fun getDataFromService(): List<Dtno108904500> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow turns a failed remote Result into a thrown exception, so no partial list
            // is ever built.
            val result = dtnoRemoteDataSource.getDtno(
                108904500,
                "SPMode=2;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            val indexMapping = result.getTitleIndexMapping()
            val mappingObjects =
                result.toArrayObject(Dtno108904500Response::class, indexMapping, gson)
            mappingObjects.map {
                Dtno108904500(
                    stockId = it.stockId,
                    stockName = it.stockName,
                    weeklyReturnPercentage = it.weeklyReturnPercentage?.toDoubleOrNull(),
                    totalReturnPercentageSinceInception = it.totalReturnPercentageSinceInception?.toDoubleOrNull(),
                    fundListingDate = it.fundListingDate?.tryToParseToTaiwanTime(PATTERN),
                    dividendYieldPercentage = it.dividendYieldPercentage?.toDoubleOrNull(),
                    dividendFrequency = it.dividendFrequency,
                    assetScaleBillion = it.assetScaleBillion?.toDoubleOrNull(),
                    internalExpensePercentage = it.internalExpensePercentage?.toDoubleOrNull(),
                    latestManagementFeePercentage = it.latestManagementFeePercentage?.toDoubleOrNull(),
                    latestCustodyFeePercentage = it.latestCustodyFeePercentage?.toDoubleOrNull(),
                    investmentRegion = it.investmentRegion,
                    investmentStrategy = it.investmentStrategy
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_108904500.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno108904500>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno108904500::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno108904500>) {
        val expirationDate: Long
        // Both window bounds are cloned from the same Calendar, so they fall on today's Taiwan
        // date and taiwanTime itself stays unchanged for the comparison below.
        val taiwanTime = getTaiwanTime()
        val refreshStartTime = taiwanTime.clone() as Calendar
        refreshStartTime.apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val refreshEndTime = taiwanTime.clone() as Calendar
        refreshEndTime.apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // Both bounds are inclusive. At 18:00 or 21:10:00.000 the cache lasts 10 minutes, while at
        // 17:59 or 21:11 it lasts 1 hour.
        expirationDate = if (refreshStartTime.timeInMillis <= taiwanTime.timeInMillis
            && taiwanTime.timeInMillis <= refreshEndTime.timeInMillis
        ) {
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }
        // The lifetime is always given in milliseconds, which matches both branches above.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno108904500::class.java),
            expirationDate,
            TimeUnit.MILLISECONDS
        )
    }

    companion object {
        /**
         * Parses fundListingDate text such as "20240105" into a Taiwan-time date.
         */
        private const val PATTERN = "yyyyMMdd"

        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val DEFAULT_CACHE_HOURS = 1L
    }
}

/**
 * Maps each data row onto the primary constructor of [kClass], matching constructor parameters to
 * columns through the @SerializedName value (or its alternates) of the backing field.
 */
private inline fun <T : Any> DtnoData.toArrayObject(
    kClass: KClass<T>,
    titleIndexMapping: Map<String, Int>,
    gson: Gson
): List<T> {
    // Throws IllegalArgumentException if kClass has no primary constructor.
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Lets the constructor be called even when it is not public.
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // Column index is -1 when no title matches, which yields a null value for that parameter
    val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        // A field without @SerializedName stops the whole mapping with IllegalArgumentException.
        val serializedName = requireNotNull(
            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${field.name} not set the @SerializedName."
        }
        // The primary name is tried first, then each alternate in declared order, and -1 is used
        // only when none of them matches a column title.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // The pairs keep the constructor's parameter order, and call relies on that positional
        // order below.
        parameter.type.jvmErasure to index
    }
    // A null data list gives an empty result.
    return data?.map { row ->
        val arguments = typeIndexPairs.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the raw cell text. Every other type is decoded by Gson, so
            // the text "3" becomes 3 for an Int parameter, and a null cell becomes null.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*arguments.toTypedArray())
    }.orEmpty()
}
