/*
 * Implements the repository hooks that CoroutineBaseRepository calls: a cache key per stock and
 * fetch count, a remote fetch, and cache reads and writes. The fetch downloads a titled table from
 * DtnoRemoteDataSource and builds Dtno20567473Response objects by reflection, pairing each
 * constructor parameter with a column through its @SerializedName. Rows with a readable date are
 * then turned into Dtno20567473 records with numeric fields. The cache read and write both use the
 * same ListOf type, so stored lists read back as the same element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20567473

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20567473.data.Dtno20567473
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20567473.data.Dtno20567473Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno20567473Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno20567473RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno20567473Request, List<Dtno20567473>>(), Dtno20567473Repository {

    /**
     * 實作需自行決定 CacheKey 如何產生
     */
    override fun getCacheKey(param: Dtno20567473Request): String {
        // Stock ID and fetch count are joined with a separator, so each count is cached separately;
        // "2330" with 10 gives module "2330_10".
        return CacheKeyCollection.DTNO_20567473.getCacheKey(
            "${param.stockId}_${param.fetchCount}"
        )
    }

    /**
     * 實作如何向 [DtnoRemoteDataSource] 取得資料
     */
    override suspend fun getDataFromService(param: Dtno20567473Request): List<Dtno20567473> {
        // The network call and the reflective parsing run on the IO dispatcher, not on the
        // caller's dispatcher.
        return withContext(dispatcherProvider.io()) {
            // getOrThrow rethrows a failed fetch, so the exception leaves this method and no
            // partial list is built.
            val dtno = dtnoRemoteDataSource.getDtno(
                20567473L,
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};" +
                        "DTOrder=2;MajorTable=M080;MTPeriod=0;"
            ).getOrThrow()

            // Maps each column title to its position in a row, which the lookups below use.
            val sourceMaps = dtno.getTitleIndexMapping()

            // Map each constructor parameter to its column index via @SerializedName (value, then alternates)
            val responseClass = Dtno20567473Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Makes the constructor callable even if it is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // The columns list follows the constructor's parameter order, so the values built from
            // it can be passed to the constructor by position.
            val columns = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A property without @SerializedName throws IllegalArgumentException and stops the
                // whole fetch.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. If no title
                // matches, the index is -1, so getOrNull returns null for every row and that
                // argument is null.
                val index = sourceMaps[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { sourceMaps[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // A null data table gives an empty list. A null row gives null for every argument.
            val responseList = dtno.data?.map { row ->
                val arguments = columns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns are passed through raw. Any other type is parsed from the
                    // cell text with Gson, and a null cell stays null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            responseList.mapNotNull { response ->
                val date = response.date
                    ?.tryToParseToTaiwanTime("yyyyMMdd")

                // Rows whose date is missing or does not parse as yyyyMMdd are dropped.
                if (date == null) {
                    null
                } else {
                    // Numeric text becomes a Double. Blank or non-numeric text becomes null
                    // instead of throwing.
                    Dtno20567473(
                        date = date,
                        kValue = response.kValue?.toDoubleOrNull(),
                        dValue = response.dValue?.toDoubleOrNull(),
                        originalKValue = response.originalKValue?.toDoubleOrNull(),
                        originalDValue = response.originalDValue?.toDoubleOrNull(),
                    )
                }
            }
        }
    }

    /**
     * The ListOf element type tells the cache how to rebuild the stored list.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno20567473>? {
        return cacheSource.getExpirable<List<Dtno20567473>>(
            cacheKey,
            ListOf(Dtno20567473::class.java)
        )
    }

    /**
     * The ListOf type here must match the one used in getCachedData, or cached entries will not
     * read back as Dtno20567473 lists.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno20567473>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno20567473::class.java)
        )
    }
}
