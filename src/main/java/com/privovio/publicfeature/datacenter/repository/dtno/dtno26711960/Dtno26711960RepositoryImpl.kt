/*
 * Fetches a DTNO dataset for the previous calendar day in Taiwan time and turns its rows into
 * Dtno26711960 records. getDataFromService builds the request and calls the remote source on the
 * compute dispatcher. It then converts the rows through the private getResponse extension, which
 * matches columns to constructor parameters by their @SerializedName. getCacheKey, getCachedData
 * and setCacheData supply one fixed key and read or write the whole list as an expirable entry
 * that lasts one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26711960

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26711960.data.Dtno26711960
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26711960Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno26711960RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno26711960>>(), Dtno26711960Repository {

    /**
     * getOrThrow rethrows a failed remote call, so any error escapes this function instead of
     * becoming an empty list.
     */
    override suspend fun getDataFromService(): List<Dtno26711960> =
        withContext(dispatcherProvider.compute()) {
            //date format: "yyyyMMdd", the previous day in Taiwan time
            val todayInTaiwanTimeZone = getTaiwanTime().apply {
                // Calendar rolls the month back as needed, so the first of a month becomes the
                // last day of the previous month.
                add(Calendar.DAY_OF_MONTH, -1)
            }.time.formatToString("yyyyMMdd")
            // The request takes the form "AssignDate=yyyyMMdd;" with a trailing semicolon.
            val request = "AssignDate=$todayInTaiwanTimeZone;"
            val dtnoData = dtnoRemoteDataSource.getDtno(
                26711960L,
                request
            ).getOrThrow()
            dtnoData
                .getResponse<Dtno26711960Response>(gson)
                .orEmpty()
                .mapNotNull { data ->
                    val stockId = data.stockId ?: return@mapNotNull null
                    Dtno26711960(
                        stockId = stockId,
                        stockName = data.stockName.orEmpty(),
                        category = data.category.orEmpty(),
                        closePrice = data.closePrice?.toDoubleOrNull() ?: Double.NaN,
                        priceChanged = data.priceChanged?.toDoubleOrNull() ?: Double.NaN,
                        priceChangedPercent = data.priceChangedPercent?.toDoubleOrNull()
                            ?: Double.NaN,
                        englishAbbreviations = data.englishAbbreviations.orEmpty()
                    )
                }
        }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_26711960.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno26711960>? {
        // Reads with the same ListOf element type that setCacheData writes with.
        return cacheSource.getExpirable(
            key = cacheKey,
            ListOf(Dtno26711960::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26711960>) {
        // Stored entries expire one hour after being written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno26711960::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.HOURS
        )
    }
}

/**
 * Maps each DTNO row to [T] by matching the columns with the @SerializedName of the
 * primary constructor's properties; non-String values are parsed with [gson].
 */
private inline fun <reified T : Any> DtnoData.getResponse(gson: Gson): List<T>? {
    val indexMapping = titleIndexMapping
    val kClass = T::class
    // Throws IllegalArgumentException if T has no primary constructor. isAccessible lets a
    // non-public constructor be called.
    val constructor = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // Produces one (erased type, column index) pair per constructor parameter, in parameter order.
    // Parameters without a matching property or backing field are skipped.
    val columns: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        val javaField = property.javaField ?: return@mapNotNull null
        // A field without @SerializedName throws immediately rather than being skipped.
        val serializedName = requireNotNull(
            javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) { "Field ${javaField.name} not set the @SerializedName." }
        // Tries the primary name first, then the first alternate found. Otherwise it uses -1,
        // which makes getOrNull yield null for that column.
        val index = indexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { indexMapping[it] }
            ?: -1
        // jvmErasure drops type arguments, so a List<String> parameter is parsed as a raw List.
        parameter.type.jvmErasure to index
    }
    // Returns null when data is null. A null row gives null for every argument.
    return data?.map { row ->
        val args = columns.map { (type, index) ->
            val value = row?.getOrNull(index)
            // Strings pass through unchanged. Other types are parsed by Gson, for example "12.5"
            // becomes 12.5 for a Double, and a null value stays null.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // The arguments are spread positionally, so their order must match the constructor's
        // parameters.
        constructor.call(*args.toTypedArray())
    }
}
