/*
 * Fetches DTNO table 136370227 and turns its rows into Dtno136370227 items. Each column is matched
 * to a constructor parameter of Dtno136370227Response through the parameter's @SerializedName
 * title. Each response object is then built by reflection and mapped down, skipping rows without a
 * stockId. The other overrides give the base repository a fixed cache key and read or write the
 * list as an expiring cache entry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136370227

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheTtlPolicy
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136370227.data.Dtno136370227
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno136370227Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno136370227RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineNoArgumentBaseRepository<List<Dtno136370227>>(), Dtno136370227Repository {

    override suspend fun getDataFromService(): List<Dtno136370227> {
        // Reflection and JSON parsing for every cell run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a remote failure, so this method fails instead of returning a
            // partial list.
            val data = dtnoRemoteDataSource.getDtno(
                136370227L,
                "SPMode=2;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            // Used below as a lookup from column title to column index.
            val titleOfIndex = data.getTitleIndexMapping()

            val primary =
                requireNotNull(Dtno136370227Response::class.primaryConstructor)
            // Lets call succeed even when the constructor is not public.
            primary.isAccessible = true

            val constructorKv = Dtno136370227Response::class
                .memberProperties.associateBy { it.name }

            // Each pair gives the parameter's erased type and its column, in constructor order, so
            // each row becomes a positional argument list.
            val args: List<Pair<KClass<*>, Int>> = primary.parameters.mapNotNull {
                constructorKv[it.name]?.javaField?.run {
                    // A matched field without @SerializedName throws, failing the whole fetch.
                    val serializedName = annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field $name not set the @SerializedName.")
                    // The main title is tried first, then the alternates in order. If no title
                    // matches, -1 makes getOrNull yield null for that argument in every row.
                    val index = titleOfIndex[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleOfIndex[it] }
                        ?: -1
                    it.type.jvmErasure to index
                }
            }

            val dataArray = data.data
            // A null table gives an empty list, and a null row gives null for every cell.
            dataArray?.map { list ->
                args
                    .map { (kClass, index) ->
                        val value = list?.getOrNull(index)
                        // Strings pass through untouched, while other types are parsed by Gson
                        // from the cell text, e.g. "12.5" to a Double.
                        if (kClass == String::class) value
                        else gson.fromJson(value, kClass.java)
                    }
                    .run { primary.call(*this.toTypedArray()) }
            }?.mapNotNull { response ->
                // stockId 缺失的列視為無效列直接略過。
                val stockId = response.stockId ?: return@mapNotNull null
                // Missing name, area, strategy or type become empty strings, so callers never see
                // null text.
                Dtno136370227(
                    stockId = stockId,
                    stockName = response.stockName ?: "",
                    area = response.area ?: "",
                    strategy = response.strategy ?: "",
                    etfType = response.etfType ?: ""
                )
            } ?: emptyList()
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_136370227.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno136370227>) {
        // The entry expires after CacheTtlPolicy.activeEtfDailyBatch() milliseconds.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno136370227::class.java),
            lastPeriod = CacheTtlPolicy.activeEtfDailyBatch(),
            timeUnit = TimeUnit.MILLISECONDS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno136370227>? {
        // Uses the same ListOf type as the write, so stored items read back as Dtno136370227.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno136370227::class.java)
        )
    }
}
