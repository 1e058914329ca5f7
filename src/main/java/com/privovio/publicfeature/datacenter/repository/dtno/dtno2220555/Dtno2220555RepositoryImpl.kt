/*
 * Implements that contract by asking the remote data source for table 2220555 and turning the
 * returned rows into Dtno2220555 values. The fetch runs on the compute dispatcher: it builds a
 * parameter string, maps the table's column titles onto the Dtno2220555Response constructor
 * through reflection, then parses each row's date and numeric text. The two cache overrides store
 * and read the whole list under a key built from commodity id and fetch count, with a one-hour
 * lifetime.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.data.Dtno2220555
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.data.Dtno2220555Param
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno2220555Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToDate
import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.collections.firstNotNullOfOrNull
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno2220555RepositoryImpl(
    internal val dtnoRemoteDataSource: DtnoRemoteDataSource,
    internal val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno2220555Param, List<Dtno2220555>>(), Dtno2220555Repository {

    // Delegates to the base repository's cached fetch

    override suspend fun getDataFromService(param: Dtno2220555Param): List<Dtno2220555> =
        withContext(dispatcherProvider.compute()) {

            val dtno = 2220555L
            val assignId = param.commodityId
            // For commodityId "2330" and fetchCount 60 this yields
            // "AssignID=2330;DTMode=0;DTRange=60;DTOrder=2;MajorTable=M080;MTPeriod=0;", so the
            // row count follows fetchCount.
            val dtParams =
                "AssignID=${assignId};DTMode=0;DTRange=${param.fetchCount};DTOrder=2;" +
                    "MajorTable=M080;MTPeriod=0;"
            val shareEquity = ""
            val token = ""

            // getOrThrow turns a failed remote Result into a thrown exception, so no rows are
            // parsed after a failure.
            val result = dtnoRemoteDataSource.getDtno(
                dtno,
                dtParams,
                shareEquity,
                token,
                0L
            ).getOrThrow()

            // Maps each column title to its position in a row, so fields are located by name
            // rather than by a fixed order.
            val titleIndexMapping: Map<String, Int> = result.getTitleIndexMapping()
            val responseClass = Dtno2220555Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with its column index, found via @SerializedName
            val typeIndexList = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // The annotation's value is tried first, then each alternate name in order; the
                // first title present in the mapping supplies the index.
                val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                // A constructor-backed field without @SerializedName fails here with an
                // IllegalArgumentException.
                requireNotNull(serializedName) { "Field ${field.name} not set the @SerializedName." }
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data block gives an empty list rather than failing.
            val responseList = result.data?.map { row ->
                val args = typeIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters get the raw cell, and any other type is parsed from the
                    // cell text by Gson, so "12" becomes 12 for an Int field.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            } ?: emptyList()

            return@withContext responseList.mapNotNull {
                // Rows whose date text does not parse with the pattern yyyyMMdd are dropped rather
                // than kept with no date.
                val date = it.date.tryToParseToDate("yyyyMMdd")
                    ?.taiwanTime
                    ?: return@mapNotNull null
                Dtno2220555(
                    date,
                    it.dif.toDoubleOrNull(),
                    it.macd.toDoubleOrNull(),
                    it.difMinusMacd.toDoubleOrNull(),
                    it.originalDif.toDoubleOrNull(),
                    it.originalMacd.toDoubleOrNull(),
                    it.originalDifMinusMacd.toDoubleOrNull()
                )
            }
        }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno2220555>) {
        // Stores the full list so that it expires one hour after it is written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno2220555::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads the list back with the same ListOf element type that was used to store it.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno2220555>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno2220555::class.java))
    }

    /**
     * Both fields go into the key, so "2330" with 60 rows gives "2330_60", and a different count
     * never reuses another count's list.
     */
    override fun getCacheKey(param: Dtno2220555Param): String =
        CacheKeyCollection.DTNO_2220555.getCacheKey("${param.commodityId}_${param.fetchCount}")
}
