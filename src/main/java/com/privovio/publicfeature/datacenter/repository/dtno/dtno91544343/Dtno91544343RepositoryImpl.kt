/*
 * Fetches rows for an industry from DtnoRemoteDataSource and maps each row's cells onto
 * Dtno91544343Response by reflection. The column lookup is built once per fetch and reused for
 * every row. Each response is then turned into Dtno91544343, with numeric text parsed to doubles.
 * The class overrides CoroutineBaseRepository's hooks, and cached lists are stored with a one-hour
 * lifetime.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343.data.Dtno91544343
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343.data.WeekKDataParam
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno91544343Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno91544343RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<WeekKDataParam, List<Dtno91544343>>(), Dtno91544343Repository {

    /**
     * Runs on the compute dispatcher, so the reflection and parsing stay off the caller's thread.
     */
    override suspend fun getDataFromService(param: WeekKDataParam): List<Dtno91544343> =
        withContext(dispatcherProvider.compute()) {
            // Only industryId and dataCount vary; with dataCount 20 the range part reads
            // "DTRange=20;".
            val query = "AssignID=${param.industryId};" +
                    "MTPeriod=5;DTMode=0;DTRange=${param.dataCount};" +
                    "DTOrder=1;MajorTable=B021;MTDurationOP=2;"

            // getOrThrow rethrows any remote failure, which ends this method with that exception.
            val response = dtnoRemoteDataSource.getDtno(
                91544343L,
                query,
                "",
                "",
                0L
            ).getOrThrow()

            // Used below as a map from column title to column position in each data row.
            val titleIndexMapping = response.titleIndexMapping

            val fixedSizeDtnoType = Dtno91544343Response::class
            // Making the constructor accessible lets call() invoke it even when it is not public.
            val constructor = requireNotNull(fixedSizeDtnoType.primaryConstructor).apply {
                isAccessible = true
            }

            // Properties are indexed by name so each constructor parameter can reach its backing
            // Java field and annotations.
            val classPropertyNameMap =
                fixedSizeDtnoType.memberProperties.associateBy { it.name }

            // Pairs each constructor parameter's type with its column index via @SerializedName
            val valueClassMap = constructor.parameters.map { valueParameter ->
                val classProperty = classPropertyNameMap[valueParameter.name]
                // A parameter with no matching property or backing field becomes null and is
                // dropped by filterNotNull.
                val javaField = classProperty?.javaField ?: return@map null

                // A backing field without @SerializedName aborts the whole fetch with
                // IllegalArgumentException.
                val serializedName =
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")

                // The primary name wins, then the first alternate present in the mapping, else -1;
                // the !! cannot fail because find only returns present keys. Example: value
                // absent, alternates ["O","OpenPx"], mapping has OpenPx→2, giving 2.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.find { it in titleIndexMapping }?.let {
                        titleIndexMapping[it]!!
                    } ?: -1

                valueParameter.type.jvmErasure to index
            }.filterNotNull()

            // A null data list yields an empty result; an index of -1 or a short row makes
            // getOrNull supply null for that argument.
            response.data?.map { data ->
                constructor.call(
                    *valueClassMap
                        .map { (cls, index) ->
                            data?.getOrNull(index).let {
                                // Non-String parameters are parsed from the cell text with Gson,
                                // while String cells pass through unchanged.
                                if (cls != String::class) {
                                    gson.fromJson(it, cls.java)
                                } else it
                            }
                        }.toTypedArray()
                )
            }.orEmpty().map {
                Dtno91544343(
                    weekTime = it.date,
                    openPrice = it.openPrice?.toDoubleOrNull(),
                    highestPrice = it.highestPrice?.toDoubleOrNull(),
                    lowestPrice = it.lowestPrice?.toDoubleOrNull(),
                    closingPrice = it.closingPrice?.toDoubleOrNull(),
                    priceChange = it.priceChange?.toDoubleOrNull(),
                    quoteChange = it.quoteChange?.toDoubleOrNull(),
                    totalVolume = it.totalVolume?.toDoubleOrNull()
                )
            }
        }

    /**
     * The key uses industryId and dataCount, so requests with different dataCount keep separate entries.
     */
    override fun getCacheKey(param: WeekKDataParam): String =
        "${CacheKeyCollection.DTNO_91544343.getCacheKey(param.industryId)}_${param.dataCount}"

    /**
     * ListOf carries the element type so the generic list can be serialized and later read back.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno91544343>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno91544343::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same ListOf element type used in setCacheData, so the stored entry comes back
     * as Dtno91544343 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno91544343>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno91544343::class.java))
}
