/*
 * Fetches the table for dtno 14472026 from the remote data source on the compute dispatcher and
 * turns each row into a response object by matching column titles to @SerializedName values
 * through reflection. It then keeps only the TX and TXPM rows and maps them into the shared model.
 * It overrides the base repository's cache hooks, storing results under a fixed key for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno14472026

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno14472026.data.Dtno14472026
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno14472026Response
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
 * dtnoId: 14472026
 */
class Dtno14472026RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineNoArgumentBaseRepository<List<Dtno14472026>>(), Dtno14472026Repository {

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_14472026.getCacheKey()

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno14472026>) {
        // The ListOf element type records the list's item class so that it can be read back typed,
        // and the entry expires one hour after it is written.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno14472026::class.java), 1, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno14472026>? {
        // This must use the same ListOf type as setCacheData, or the stored list cannot be read
        // back as Dtno14472026.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno14472026::class.java))
    }

    override suspend fun getDataFromService(): List<Dtno14472026> = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows a failed fetch, so the error leaves withContext instead of yielding
        // an empty list.
        val data = dtnoRemoteDataSource.getDtno(
            14472026,
            "SPMode=1;DTMode=0;"
        ).getOrThrow()
        // Null response fields become empty strings, so the model never holds null.
        val results = data.transformToList<Dtno14472026Response>(gson).map {
            // A TXPM row fills the same model from its pm-prefixed fields, and every other stockId
            // maps to null and is removed by mapNotNull.
            when (it.stockId) {
                "TX" -> Dtno14472026(
                    stockId = it.stockId,
                    stockName = it.stockName.orEmpty(),
                    closePrice = it.closePrice.orEmpty(),
                    priceChanged = it.priceChanged.orEmpty(),
                    priceChangedPercentage = it.priceChangedPercentage.orEmpty(),
                    date = it.date.orEmpty()
                )
                "TXPM" -> Dtno14472026(
                    stockId = it.stockId,
                    stockName = it.stockName.orEmpty(),
                    closePrice = it.pmClosePrice.orEmpty(),
                    priceChanged = it.pmPriceChanged.orEmpty(),
                    priceChangedPercentage = it.pmPriceChangedPercentage.orEmpty(),
                    date = it.pmDate.orEmpty()
                )
                else -> null
            }
        }.mapNotNull { it }
        return@withContext results
    }

    /**
     * 依據 @SerializedName 對應的欄位標題，將每列資料轉成 [T]；找不到標題的欄位取 index -1
     */
    private inline fun <reified T : Any> DtnoData.transformToList(gson: Gson): List<T> {
        // This maps each column title to its position in a row.
        val titleIndexMapping = getTitleIndexMapping()
        val kClass = T::class
        // This throws if T has no primary constructor.
        val constructor = requireNotNull(kClass.primaryConstructor)
        constructor.isAccessible = true
        val propertiesByName = kClass.memberProperties.associateBy { it.name }
        val typeIndexes = constructor.parameters.mapNotNull { parameter ->
            val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
            // This throws IllegalArgumentException when a backing field has no @SerializedName.
            val serializedName = requireNotNull(
                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${field.name} not set the @SerializedName."
            }
            // The primary name is tried first, then each alternate in order. For example, a title
            // found in neither gives -1, getOrNull(-1) returns null, and that argument is passed
            // as null.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // The pairs keep constructor parameter order, which the argument list for
            // constructor.call relies on.
            parameter.type.jvmErasure to index
        }
        // A null data table gives an empty list, and a null row makes every argument null.
        return data?.map { row ->
            val args = typeIndexes.map { (type, index) ->
                val value = row?.getOrNull(index)
                // String columns pass through as they are, while other types are parsed by Gson.
                if (type == String::class) value else gson.fromJson(value, type.java)
            }
            constructor.call(*args.toTypedArray())
        }.orEmpty()
    }

}
