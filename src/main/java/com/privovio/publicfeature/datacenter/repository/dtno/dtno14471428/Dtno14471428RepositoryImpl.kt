/*
 * Fetches remote table 14471428 and builds a Dtno14471428Response from each row by reflection,
 * then converts those into Dtno14471428 items. It also gives the base repository its cache key and
 * its cache reads and writes, which expire after one hour. Column positions are worked out once
 * per call from the table titles and then used for every row.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno14471428

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno14471428.data.Dtno14471428
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno14471428Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno14471428RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno14471428>>(), Dtno14471428Repository {

    override suspend fun getDataFromService(): List<Dtno14471428> {
        return withContext(dispatcherProvider.compute()) {
            val dtData =
                dtnoRemoteDataSource.getDtno(14471428, "SPMode=1;DTMode=0;").getOrThrow()
            val titleIndexMap = dtData.getTitleIndexMapping()
            val responseClz = Dtno14471428Response::class
            val constructor = requireNotNull(responseClz.primaryConstructor).apply {
                // 建構子需設為可存取
                isAccessible = true
            }

            // 依 @SerializedName（含 alternate）找出每個建構子參數對應的欄位索引
            val constructorParameterIndexMap = responseClz.memberProperties.associateBy {
                it.name
            }.let { nameProPairs ->
                constructor.parameters.mapNotNull { parameter ->
                    val field = nameProPairs[parameter.name]?.javaField ?: return@mapNotNull null
                    // Throws IllegalArgumentException when a property has no @SerializedName.
                    val serializedName = requireNotNull(
                        field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ) {
                        "Field ${field.name} not set the @SerializedName."
                    }

                    // The primary name is tried first, then the first alternate found among the
                    // titles, else -1. For example, titles {"x"→0, "y"→2} with value "z" and
                    // alternate ["y"] give 2. With -1, getOrNull yields null for every row.
                    val index = titleIndexMap[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMap[it] }
                        ?: -1

                    // The erased class decides below whether the cell is passed through as it is
                    // or parsed by Gson.
                    parameter.type.jvmErasure to index
                }
            }

            // A null row list gives an empty result, not an error.
            val parseData = dtData.data?.map { item ->
                constructorParameterIndexMap.map { (clz, index) ->
                    val value = item?.getOrNull(index)
                    // String cells are passed through unchanged. Other types are parsed from the
                    // cell text by Gson, which returns null for a null cell.
                    if (clz == String::class) {
                        value
                    } else {
                        gson.fromJson(value, clz.java)
                    }
                }.run {
                    constructor.call(*this.toTypedArray())
                }
            } ?: emptyList()

            // orEmpty replaces each null response field with its empty value.
            return@withContext parseData.map { response ->
                Dtno14471428(
                    stockId = response.stockId.orEmpty(),
                    stockName = response.stockName.orEmpty(),
                    closePrice = response.closePrice.orEmpty(),
                    priceChanged = response.priceChanged.orEmpty(),
                    priceChangedPercentage = response.priceChangedPercentage.orEmpty(),
                    date = response.date.orEmpty()
                )
            }
        }
    }

    /**
     * The same key is used by setCacheData and getCachedData.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_14471428.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno14471428>) {
        // ListOf(Dtno14471428::class.java) matches the type used in getCachedData.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno14471428::class.java), 1L, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno14471428>? {
        // Null means no cached list was returned for this key.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno14471428::class.java))
    }
}
