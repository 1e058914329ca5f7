/*
 * Fetches a futures quote table from the remote data source, turns each raw row into a
 * Dtno26861841, and reads or writes the resulting list through an expiring cache.
 * getDataFromService calls getDtno with a fixed query and maps the reply onto Dtno26861841Response
 * objects by column name through reflection. It then converts the text fields to numbers and
 * dates. The cache key, read and write hooks override CoroutineNoArgumentBaseRepository, which
 * decides when each one runs.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26861841

import com.privovio.publicfeature.utils.android.extension.taiwanTime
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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861841.data.Dtno26861841
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26861841Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToDate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.jvm.java
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider and only needs passing to run the
 * parsing on a different dispatcher.
 */
class Dtno26861841RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno26861841>>(), Dtno26861841Repository {

    companion object {
        /**
         * Raw date cells are a four-digit year followed by a two-digit month and day, with no
         * separators.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getDataFromService(): List<Dtno26861841> {
        return withContext(dispatcherProvider.compute()) {
            val itemNo = 26861841L
            // Semicolon-terminated key=value pairs matching the request documented on
            // Dtno26861841Repository.getData.
            val queryStr =
                "AssignID=TXPM;DTMode=0;DTRange=120;DTOrder=1;MajorTable=M758;MTPeriod=0;"
            val startDate = ""
            val endDate = ""

            // getOrThrow rethrows any remote failure, so an error surfaces as an exception rather
            // than an empty list.
            val dtnoHUnOzRkDto = dtnoRemoteDataSource.getDtno(
                itemNo,
                queryStr,
                startDate,
                endDate,
                0
            ).getOrThrow()

            val result = dtnoHUnOzRkDto.parseToConstructor<Dtno26861841Response>().mapNotNull {
                // Rows without a product code are dropped; a missing name becomes empty, and price
                // or volume text that is absent or not numeric becomes null.
                val futuresId = it.futuresId ?: return@mapNotNull null
                Dtno26861841(
                    date = it.date?.tryToParseToDate(
                        pattern = DATE_PATTERN
                    )?.taiwanTime,
                    futuresId = futuresId,
                    futuresName = it.futuresName.orEmpty(),
                    openPrice = it.openPrice?.toDoubleOrNull(),
                    highestPrice = it.highestPrice?.toDoubleOrNull(),
                    lowestPrice = it.lowestPrice?.toDoubleOrNull(),
                    closingPrice = it.closingPrice?.toDoubleOrNull(),
                    totalVolume = it.totalVolume?.toLongOrNull(),
                    priceChange = it.priceChange?.toDoubleOrNull(),
                    priceQuoteChange = it.priceQuoteChange?.toDoubleOrNull(),
                )
            }

            result
        }
    }

    /**
     * Builds [T] from each row through its primary constructor, matching every parameter to a
     * column by the @SerializedName (or its alternates) of the backing field.
     */
    private inline fun <reified T : Any> DtnoData.parseToConstructor(): List<T> {
        // Each constructor parameter is resolved to a column once, through this name-to-position
        // lookup, before any row is read.
        val titleIndexMapping = this.titleIndexMapping
        val kClass = T::class
        val constructor = requireNotNull(kClass.primaryConstructor)
        // Lets constructor.call work even when the primary constructor is not public.
        constructor.isAccessible = true
        val propertiesByName = kClass.memberProperties.associateBy { it.name }
        // Column index of each parameter, -1 when no matching column exists
        val parameterColumns = constructor.parameters.mapNotNull { parameter ->
            val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            // A backing field without @SerializedName fails with IllegalArgumentException naming
            // the field.
            val serializedName = requireNotNull(
                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${field.name} not set the @SerializedName."
            }
            // The primary name wins, then the first matching alternate; with neither, -1 makes
            // row.getOrNull return null for that parameter.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        return data?.map { row ->
            val arguments = parameterColumns.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String parameters receive the raw cell text; any other type is parsed by Gson,
                // for example "12" into an Int.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            // Arguments follow parameterColumns order, giving one instance per row; a null data
            // list yields an empty list.
            constructor.call(*arguments.toTypedArray())
        }.orEmpty()
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_26861841.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno26861841>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno26861841::class.java))
    }

    /**
     * Written with a one-hour lifetime and the same ListOf element type that getCachedData reads
     * with.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26861841>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno26861841::class.java), 1, TimeUnit.HOURS)
    }
}
