/*
 * Fetches one DTNO table for a stock and trading-day range from the remote data source and turns
 * each row into a dated net value, caching the list for one hour. The fetch runs on the compute
 * dispatcher. Reflection on the response class matches each constructor parameter to a column
 * through its SerializedName title. Rows are then built through that constructor and reduced to
 * parsed dates and numbers. The cache and fetch members are overrides of the base template, which
 * is left to call them.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150256978

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150256978.data.Dtno150256978
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150256978.data.Dtno150256978Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno150256978Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers such as tests can pass
 * their own.
 */
class Dtno150256978RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno150256978Request, List<Dtno150256978>>(), Dtno150256978Repository {

    companion object {
        private const val DTNO = 150256978L
        private const val DATE_PATTERN = "yyyyMMdd"
        private const val CACHE_HOURS = 1L
    }


    /**
     * Throws when the remote call fails, because getOrThrow rethrows the failure. A null data
     * block yields an empty list.
     */
    override suspend fun getDataFromService(param: Dtno150256978Request): List<Dtno150256978> {
        return withContext(dispatcherProvider.compute()) {
            // call api
            val danFormattedResult = dtnoRemoteDataSource.getDtno(
                dtno = DTNO,
                buildParamStr(param)
            ).getOrThrow()

            // get title
            val title = danFormattedResult.getTitleIndexMapping()

            // prepare response constructor parameters and their column index
            val responseClass = Dtno150256978Response::class
            // The class must have a primary constructor, because every row is built by calling it
            // with positional arguments.
            val primaryConstructor = responseClass.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")
            primaryConstructor.isAccessible = true

            // Properties are keyed by name so each constructor parameter can reach its backing
            // field and that field's annotations.
            val propertiesMap = responseClass.memberProperties.associateBy { it.name }

            // Builds (parameter type, column index) pairs in constructor-parameter order, which
            // the positional call below relies on. A parameter with no matching property or
            // backing field is skipped, and a field without SerializedName throws.
            val parameterTypeHtmlList = primaryConstructor.parameters.mapNotNull {
                val findProperty = propertiesMap[it.name] ?: return@mapNotNull null
                val field = findProperty.javaField ?: return@mapNotNull null
                val serializedNameAnnotation = field.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

                // resolve column index by serialized name, then by alternates
                val index = title[serializedNameAnnotation.value]
                    ?: serializedNameAnnotation.alternate.firstNotNullOfOrNull { title[it] }
                    ?: -1

                // An index of -1 means no title matched, so getOrNull below yields null for that
                // column.
                it.type.jvmErasure to index
            }

            // cast to parameter type
            val transformedRowList = danFormattedResult.data?.map { rowData ->
                // convert each column to its parameter type
                val rowDataWithoutHtml = parameterTypeHtmlList.map { (kClass, index) ->
                    val rawData = rowData?.getOrNull(index)
                    // String columns are passed through as they are. Any other type is parsed by
                    // Gson, which returns null for a null cell.
                    if (kClass == String::class) {
                        rawData
                    } else {
                        gson.fromJson(rawData, kClass.java)
                    }
                }

                // get response object
                val compositionTypeObject = primaryConstructor.call(*rowDataWithoutHtml.toTypedArray())

                compositionTypeObject
            }.orEmpty()

            // transform and remove null value
            transformedRowList.mapNotNull {
                // Rows whose date is null or does not parse with the yyyyMMdd pattern are dropped.
                // A net value that is not numeric becomes null instead of dropping the row.
                Dtno150256978(
                    date = it.date?.tryToParseToTaiwanTime(DATE_PATTERN) ?: return@mapNotNull null,
                    netValue = it.netValue?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * The key combines stock id and trading days. For example, stock 2330 over 20 days gives the
     * suffix "2330_20", so each pair is cached separately.
     */
    override fun getCacheKey(param: Dtno150256978Request): String {
        return CacheKeyCollection.DTNO_150256978.getCacheKey("${param.stockId}_${param.tradingDays}")
    }

    /**
     * Entries expire CACHE_HOURS (1) hour after they are written. ListOf carries the element type
     * so the list can be read back typed.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno150256978>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno150256978::class.java),
            lastPeriod = CACHE_HOURS,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Returns null when there is no usable entry for the key.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno150256978>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno150256978::class.java)
        )
    }

    /**
     * Stock 2330 with 20 trading days gives
     * "AssignID=2330;MTPeriod=0;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M708;". Only the id and
     * the range vary.
     */
    private fun buildParamStr(param: Dtno150256978Request): String {
        return "AssignID=${param.stockId};" +
                "MTPeriod=0;" +
                "DTMode=0;" +
                "DTRange=${param.tradingDays};" +
                "DTOrder=1;" +
                "MajorTable=M708;"
    }
}
