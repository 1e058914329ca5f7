/*
 * Fetches table 91718760 from DtnoRemoteDataSource and turns it into Dtno91718760 records, with a
 * one-hour cache around the fetch. The raw response is a titles array plus rows of cells. Each row
 * is built into a Dtno91718760Response by reflection, matching constructor parameters to columns
 * through their @SerializedName names. It is then converted to the domain type with parsed numbers
 * and a continent enum. getDtnoData hands off to the base class's getData, which uses the service,
 * cache-key and cache read/write overrides defined here.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91718760

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.data.RepoContinentsType
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718760.data.Dtno91718760
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno91718760Response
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

internal class Dtno91718760RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno91718760>>(),
    Dtno91718760Repository {

    override suspend fun getDtnoData(): Result<List<Dtno91718760>> {
        return getData()
    }

    /**
     * call api
     */
    override suspend fun getDataFromService(): List<Dtno91718760> {
        // Both the remote call and the reflective parsing run on the dispatcher from
        // dispatcherProvider.compute().
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed data-source Result, so the error surfaces through this
            // override.
            dtnoRemoteDataSource.getDtno(
                91718760,
                "SPMode=1;HideDTField=0;DTMode=3;"
            ).getOrThrow().let { dtnoResponse ->
                //Info: DTNO原始格式為titles與data array，這邊將其轉換為List<Data> 方便操作
                val titleIndexMapping = dtnoResponse.getTitleIndexMapping()
                val responseClass = Dtno91718760Response::class
                val constructor = requireNotNull(responseClass.primaryConstructor)
                // Allows call() to succeed even if the primary constructor is not public.
                constructor.isAccessible = true
                val propertyMap = responseClass.memberProperties.associateBy { it.name }
                // Pairs each constructor parameter's type with its column index in the DTNO titles
                val typeIndexes = constructor.parameters.mapNotNull { parameter ->
                    val javaField = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                    // Each field kept must carry @SerializedName; otherwise requireNotNull throws
                    // IllegalArgumentException and the whole fetch fails.
                    val serializedName = requireNotNull(
                        javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ) {
                        "Field ${javaField.name} not set the @SerializedName."
                    }
                    // The primary name wins; otherwise the first alternate present in the titles
                    // is used. For example, with the primary name absent and an alternate mapped
                    // to 3, the index is 3. With no match the index is -1, and getOrNull(-1) later
                    // yields null for that argument.
                    val index = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1
                    // The erased class, e.g. String::class for String?, decides below whether the
                    // cell is parsed.
                    parameter.type.jvmErasure to index
                }
                // A null data array leaves responses null, which orEmpty turns into an empty list.
                val responses = dtnoResponse.data?.map { row ->
                    val args = typeIndexes.map { (type, index) ->
                        val value = row?.getOrNull(index)
                        // String parameters take the raw cell. Other types are parsed by Gson from
                        // the cell text, and a null cell gives null.
                        if (type == String::class) value else gson.fromJson(value, type.java)
                    }
                    // Arguments follow constructor parameter order, because typeIndexes was built
                    // from constructor.parameters.
                    constructor.call(*args.toTypedArray())
                }
                responses.orEmpty().map {
                    it.let { response ->
                        Dtno91718760(
                            commodityId = response.commodityId,
                            commodityName = response.commodityName,
                            date = response.date,
                            closePrice = response.closePrice?.toDoubleOrNull(),
                            priceChange = response.priceChange?.toDoubleOrNull(),
                            quoteChange = response.quoteChange?.toDoubleOrNull(),
                            continents = response.continent?.toRepoContinentsType() ?: RepoContinentsType.None
                        )
                    }
                }
            }
        }
    }

    /**
     * 取得個股辨識key值
     */
    override fun getCacheKey(): String {
        // One fixed key serves every call, since the fetch takes no arguments.
        return CacheKeyCollection.DTNO_91718760.getCacheKey()
    }

    /**
     * 快取資料，一小時後過期
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno91718760>) {
        // Entries expire one hour after being written. The ListOf type matches the one passed on
        // read.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno91718760::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * 透過辨認key值取得 CacheData
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno91718760>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno91718760::class.java))
    }

    /**
     * Exact text match against each typeName, e.g. "亞洲" gives Asia. Anything else falls to None.
     */
    private fun String.toRepoContinentsType(): RepoContinentsType =
        when (this) {
            RepoContinentsType.Asia.typeName -> {
                RepoContinentsType.Asia
            }

            RepoContinentsType.America.typeName -> {
                RepoContinentsType.America
            }

            RepoContinentsType.Europe.typeName -> {
                RepoContinentsType.Europe
            }

            else -> {
                RepoContinentsType.None
            }
        }
}
