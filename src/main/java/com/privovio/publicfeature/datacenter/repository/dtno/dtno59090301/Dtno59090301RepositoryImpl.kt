/*
 * Loads DTNO table 59090301 for a date and turns its rows into Dtno59090301 items.
 * getDataFromService requests the table from the remote data source and maps each column title to
 * an index. It then uses reflection to build one Dtno59090301Response per row, matching
 * constructor parameters to columns through their @SerializedName names. Those responses are
 * narrowed into Dtno59090301 with numeric fields parsed. The cache overrides key entries by date
 * and store or read the list through the expirable cache.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno59090301

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno59090301.data.Dtno59090301
import com.privovio.publicfeature.datacenter.repository.dtno.dtno59090301.data.Dtno59090301Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno59090301Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno59090301RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno59090301Request, List<Dtno59090301>>(), Dtno59090301Repository {

    override suspend fun getDataFromService(param: Dtno59090301Request): List<Dtno59090301> =
        withContext(dispatcherProvider.compute()) {
            // The requested date is embedded verbatim in the semicolon-separated options string
            // sent with the table number.
            val params = "SPMode=2;HideDTField=0;DTMode=1;AssignDate=${param.date};"
            // getOrThrow rethrows a remote failure, ending the load before any parsing.
            val dtnoData = dtnoRemoteDataSource.getDtno(59090301L, params).getOrThrow()
            // 依 @SerializedName 對應 DTNO 欄位索引，以反射建立 Dtno59090301Response
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val kClass = Dtno59090301Response::class
            val constructor = requireNotNull(kClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = kClass.memberProperties.associateBy { it.name }
            // Pairs are built in constructor parameter order, so each pair's position matches the
            // argument slot it later fills.
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                propertiesByName[parameter.name]?.javaField?.let { field ->
                    val serializedName = requireNotNull(
                        field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ) {
                        "Field ${field.name} not set the @SerializedName."
                    }
                    // Tries the primary name, then each alternate in turn; -1 marks a missing
                    // column, which getOrNull later turns into a null argument.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                    parameter.type.jvmErasure to index
                }
            }
            // A null table yields an empty list, and a null row gives null for every argument.
            val responses = dtnoData.data?.map { row ->
                val args = typeIndexPairs.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell, and other types are decoded from the
                    // cell text by Gson.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            } ?: emptyList()
            responses.map {
                // Text that does not parse as a number, such as an empty cell, becomes null
                // instead of failing.
                Dtno59090301(
                    stockId = it.stockId,
                    stockName = it.stockName,
                    lot = it.lot?.toLongOrNull(),
                    percent = it.percent?.toDoubleOrNull()
                )
            }
        }

    override fun getCacheKey(param: Dtno59090301Request): String {
        // Entries are told apart by date only, so there is one cached list per requested date.
        return CacheKeyCollection.DTNO_59090301.getCacheKey(param.date)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno59090301>) {
        // The element class is passed so the stored list can be typed, because Kotlin generics are
        // erased at runtime.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno59090301::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno59090301>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno59090301::class.java))
    }

}
