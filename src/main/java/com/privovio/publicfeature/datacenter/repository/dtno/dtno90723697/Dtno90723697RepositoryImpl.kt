/*
 * Loads DTNO 90723697 from the remote source, turns its column-titled rows into Dtno90723697
 * items, and caches the list. getDtnoData delegates to the inherited getData(); this class
 * supplies the cache key, the cache read and write, and the service fetch for it. The fetch finds
 * each response column through the @SerializedName of the matching Dtno90723697Response property
 * and builds the responses by reflection. It then maps each row's commodity ID to a RepoIndexType.
 * That type decides which columns fill the date and prices: the day columns for TXF1, the PM
 * columns for TXF1PM, and nulls for every other type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90723697

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.data.RepoIndexType
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723697.data.Dtno90723697
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno90723697Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * 台股台指期_期貨_資料Repo
 */
class Dtno90723697RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno90723697>>(), Dtno90723697Repository {
    /**
     * Stores the list under cacheKey, typed as a list of Dtno90723697, with a period of one hour.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno90723697>) {
        cacheSource.putExpirable(
            key = cacheKey,
            type = ListOf(Dtno90723697::class.java),
            data = data,
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getDtnoData(): Result<List<Dtno90723697>> {
        return getData()
    }

    override suspend fun getDataFromService(): List<Dtno90723697> {
        // The remote call, the reflection and the parsing all run on the provider's compute
        // dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed remote result, so the failure propagates out of this
            // method rather than producing an empty list.
            val response = dtnoRemoteDataSource.getDtno(
                90723697L,
                "SPMode=1;HideDTField=0;DTMode=0;",
                "",
                "",
                0L
            ).getOrThrow()
            // titleIndex maps a column title to that column's position inside every data row.
            val titleIndex = response.getTitleIndexMapping()
            val responseClass = Dtno90723697Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call() invoke the constructor even when it is not public.
            constructor.isAccessible = true
            // Keyed by name so each constructor parameter can find its property.
            val propertyByName = responseClass.memberProperties.associateBy { it.name }
            // Pair each constructor parameter with its column index, matched via @SerializedName (or its alternates)
            val columns = constructor.parameters.mapNotNull { parameter ->
                val property = propertyByName[parameter.name] ?: return@mapNotNull null
                // A parameter with no property of the same name, or with no backing Java field, is
                // skipped.
                val javaField = property.javaField ?: return@mapNotNull null
                // A field without @SerializedName stops the whole load with an
                // IllegalArgumentException that carries this message.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name wins, then the first alternate found among the titles; -1 marks
                // a column missing from the response.
                val index = titleIndex[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndex[it] }
                    ?: -1
                // jvmErasure drops nullability and generics, so a String? parameter yields
                // String::class and a Double? one yields Double::class.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result; inside each row, args follow the order of
            // the constructor parameters.
            val responses = response.data?.map { row ->
                val args = columns.map { (parameterClass, index) ->
                    val value = row?.getOrNull(index)
                    // getOrNull turns index -1, a short row or a null row into a null cell. String
                    // parameters take the raw cell, and any other type is parsed from the cell
                    // text by Gson, which returns null for a null cell.
                    if (parameterClass == String::class) value else gson.fromJson(value, parameterClass.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            // Each response becomes one Dtno90723697: the ID and name are copied as they are, and
            // the date and prices are chosen by the row's type.
            responses.map {
                val repoIndexType = it.commodityId.toRepoIndexType()
                Dtno90723697(
                    commodityId = it.commodityId,
                    commodityName = it.commodityName,
                    date = getTargetDateByRepoIndexType(
                        repoIndexType = repoIndexType,
                        txf1Data = it.date,
                        txf1PMData = it.datePM
                    ),
                    closePrice = getTargetNumByRepoIndexType(
                        repoIndexType = repoIndexType,
                        txf1Data = it.closePrice,
                        txf1PMData = it.closePricePM
                    ),
                    priceChange = getTargetNumByRepoIndexType(
                        repoIndexType = repoIndexType,
                        txf1Data = it.priceChange,
                        txf1PMData = it.priceChangePM
                    ),
                    quoteChange = getTargetNumByRepoIndexType(
                        repoIndexType = repoIndexType,
                        txf1Data = it.quoteChange,
                        txf1PMData = it.quoteChangePM
                    ),
                    repoIndexType = repoIndexType
                )
            }
        }
    }

    override fun getCacheKey(): String {
        // The key comes from the DTNO_90723697 entry, and both the cache read and the cache write
        // use it.
        return CacheKeyCollection.DTNO_90723697.getCacheKey()
    }

    /**
     * Returns whatever the cache source yields for this key, read as a list of Dtno90723697.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno90723697>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno90723697::class.java)
        )
    }

    /**
     * Compares the ID exactly with each type's dtnoIndexId, so "TXPM" gives TXF1PM and "TWC00"
     * gives STOCK_OTC; null, the empty string and any unknown ID all give NONE.
     */
    private fun String?.toRepoIndexType(): RepoIndexType {
        return when {
            this == null -> RepoIndexType.NONE
            this == RepoIndexType.STOCK_INDEX.dtnoIndexId -> RepoIndexType.STOCK_INDEX
            this == RepoIndexType.STOCK_OTC.dtnoIndexId -> RepoIndexType.STOCK_OTC
            this == RepoIndexType.TXF1.dtnoIndexId -> RepoIndexType.TXF1
            this == RepoIndexType.TXF1PM.dtnoIndexId -> RepoIndexType.TXF1PM
            else -> RepoIndexType.NONE
        }
    }

    /**
     * Only the two futures types carry a date: TXF1 reads the day column, TXF1PM reads the PM
     * column, and STOCK_INDEX, STOCK_OTC and NONE get null.
     */
    private fun getTargetDateByRepoIndexType(repoIndexType: RepoIndexType, txf1Data: String?, txf1PMData: String?): String? {
        return when (repoIndexType) {
            RepoIndexType.TXF1 -> {
                txf1Data
            }

            RepoIndexType.TXF1PM -> {
                txf1PMData
            }

            else -> {
                null
            }
        }
    }

    /**
     * Chooses the column the same way as for dates, then parses the chosen text: "123.5" gives
     * 123.5, while non-numeric text or a null cell gives null.
     */
    private fun getTargetNumByRepoIndexType(repoIndexType: RepoIndexType, txf1Data: String?, txf1PMData: String?): Double? {
        return when (repoIndexType) {
            RepoIndexType.TXF1 -> {
                txf1Data?.toDoubleOrNull()
            }

            RepoIndexType.TXF1PM -> {
                txf1PMData?.toDoubleOrNull()
            }

            else -> {
                null
            }
        }
    }
}
