/*
 * Fetches one fixed DTNO table from the remote data source and turns it into a list of
 * Dtno90963490 records, caching the result for an hour. getDataFromService builds each row in two
 * steps: reflection fills a Dtno90963490Response from the row's string cells, matched by column
 * title, and the fields are then copied into Dtno90963490 with the numeric texts parsed as
 * doubles. getDtnoData reaches this through getData inherited from
 * CoroutineNoArgumentBaseRepository, whose overridden hooks here supply the cache key, cache read
 * and cache write.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90963490

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90963490.data.Dtno90963490
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno90963490Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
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
 * 取得 DTNO 資料。
 *
 * @param dtnoRemoteDataSource 取得 dtno 資料來源。
 * @param dispatcherProvider 限定程式在那種 thread 執行。
 */
class Dtno90963490RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno90963490>>(), Dtno90963490Repository {

    override suspend fun getDtnoData(): Result<List<Dtno90963490>> {
        // The Result wrapping and any use of the cache hooks come from the inherited getData.
        return getData()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getDataFromService(): List<Dtno90963490> {
        // getOrThrow rethrows a remote failure, so it leaves getDataFromService as an exception
        // instead of an empty list.
        return withContext(dispatcherProvider.compute()) {
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                90963490,
                "SPMode=1;HideDTField=0;DTMode=0;",
                "",
                "",
                0
            ).getOrThrow()

            // Map each constructor parameter to its column index via the field's @SerializedName (or alternates)
            val titleIndexMapping = dtnoResponse.getTitleIndexMapping()
            val responseClass = Dtno90963490Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Making the constructor accessible lets the reflective call below work even when the
            // constructor is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // The pairs keep the constructor's parameter order, because they are spread
            // positionally into constructor.call.
            val parameterTypeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A matched property without @SerializedName throws IllegalArgumentException,
                // which fails the whole fetch.
                val serializedName = field.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary name is looked up first, then each alternate in order. If no title
                // matches, the index is -1, and getOrNull later turns that cell into null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // Null data gives an empty list through orEmpty. A null row gives null for every
            // argument.
            val responses = dtnoResponse.data?.map { row ->
                val arguments = parameterTypeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text. Any other type is parsed from the
                    // cell by Gson, so the text "12" becomes 12 for an Int parameter.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            responses
                .map { response ->
                    Dtno90963490(
                        commodityId = response.commodityId,
                        commodityName = response.commodityName,
                        capitalChangeAmount = response.capitalChangeAmount?.toDoubleOrNull(),
                        capitalBalance = response.capitalBalance?.toDoubleOrNull(),
                        marginMaintenanceRatio = response.marginMaintenanceRatio?.toDoubleOrNull(),
                        bondChangeAmount = response.bondChangeAmount?.toDoubleOrNull(),
                        bondBalance = response.bondBalance?.toDoubleOrNull(),
                        bondCapitalRatio = response.bondCapitalRatio?.toDoubleOrNull()
                    )
                }
        }
    }

    override fun getCacheKey(): String {
        // The same key is used for writing and reading, so it ties setCacheData and getCachedData
        // together.
        return CacheKeyCollection.DTNO_90963490.getCacheKey()
    }

    /**
     * The entry is stored with a lifetime of one hour, and ListOf records the list's element type.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno90963490>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno90963490::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * This uses the same ListOf descriptor as setCacheData, so reads and writes agree on the
     * element type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno90963490>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            ListOf(Dtno90963490::class.java)
        )
    }
}
