/*
 * Loads the rows for id 148483150 from DtnoRemoteDataSource and builds Dtno90963490Response
 * objects by reflection, matching column titles to @SerializedName values. It then turns those
 * into Dtno148483150, parsing numeric text to Double. The work runs on the dispatcher from
 * dispatcherProvider.compute(). The class also supplies the cache key and a one-hour expirable
 * cache write and read. getData is not defined here, so it comes from
 * CoroutineNoArgumentBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno148483150

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno148483150.data.Dtno148483150
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno90963490Response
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

class Dtno148483150RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno148483150>>(), Dtno148483150Repository {

    override suspend fun getDataFromService(): List<Dtno148483150> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed fetch, so a remote error leaves getDataFromService as
            // an exception rather than an empty list.
            val data = dtnoRemoteDataSource.getDtno(
                148483150,
                "SPMode=1;HideDTField=0;DTMode=0;",
                "",
                "",
                0
            ).getOrThrow()
            // A lookup from column title to position within each row; every cell is read through
            // it below.
            val titleIndexMapping = data.titleIndexMapping
            // 依建構子參數欄位的 @SerializedName 對應回傳欄位索引，以反射建立回應物件
            val responseClass = Dtno90963490Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            // Keyed by name so that each constructor parameter can reach its backing field and
            // that field's annotations.
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // Yields one (erased class, column index) pair per parameter, in constructor order, so
            // the argument list can be built positionally; a parameter with no same-named property
            // is skipped.
            val parameterTypeIndexes = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // A matched field without @SerializedName fails here with IllegalArgumentException
                // and that message.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name wins; otherwise the first alternate present is used, and -1
                // marks a missing column. For example, value "X" is absent and alternate ["Y"]
                // maps to 3, which gives 3.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row gives null for every cell.
            val responses = data.data?.map { row ->
                val arguments = parameterTypeIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // Strings pass through as they are, and other types are parsed by Gson from
                    // the cell text. An index of -1 makes getOrNull return null, and Gson turns
                    // null text into null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()
            responses.map { response ->
                with(response) {
                    Dtno148483150(
                        commodityId = commodityId,
                        commodityName = commodityName,
                        capitalChangeAmount = capitalChangeAmount?.toDoubleOrNull(),
                        capitalBalance = capitalBalance?.toDoubleOrNull(),
                        marginMaintenanceRatio = marginMaintenanceRatio?.toDoubleOrNull(),
                        bondChangeAmount = bondChangeAmount?.toDoubleOrNull(),
                        bondBalance = bondBalance?.toDoubleOrNull(),
                        bondCapitalRatio = bondCapitalRatio?.toDoubleOrNull()
                    )
                }
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_148483150.getCacheKey()
    }

    /**
     * Entries are written with a one-hour lifetime; the ListOf element type passed here must match
     * the one used in getCachedData.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno148483150>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno148483150::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads under the same key and ListOf type that setCacheData writes with.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno148483150>? {
        return cacheSource.getExpirable<List<Dtno148483150>>(
            key = cacheKey,
            type = ListOf(Dtno148483150::class.java)
        )
    }
}
