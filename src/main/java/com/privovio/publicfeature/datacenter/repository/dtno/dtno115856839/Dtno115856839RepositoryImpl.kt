/*
 * Fetches DTNO 115856839 remotely and turns each table row into a response object by reflection,
 * then into Dtno115856839 items. Each constructor parameter is matched to a column through its
 * @SerializedName names. The cache hooks store and read the whole list under one fixed key in an
 * expiring cache.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno115856839

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115856839.data.Dtno115856839
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno115856839Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * DTNO id: 115856839
 */
class Dtno115856839RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno115856839>>(),
    Dtno115856839Repository {

    override suspend fun getDataFromService(): List<Dtno115856839> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed fetch, so the error leaves this method instead of
            // producing an empty list.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                115856839L,
                "SPMode=2;HideDTField=0;DTMode=0;",
                "A039-5|指數型股票基金|A040|所屬ID='5'"
            ).getOrThrow()
            // A lookup from column title to the index of that column in each row.
            val mapping = dtnoData.getTitleIndexMapping()
            // Map each constructor parameter of the response to its column index via @SerializedName
            val responseClass = Dtno115856839Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call succeed even when the constructor is not public.
            constructor.isAccessible = true
            val propertyMap = responseClass.memberProperties.associateBy { it.name }
            // The pairs keep the constructor's parameter order, so the args built below line up by
            // position in call.
            val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // If any backing field lacks @SerializedName, the whole fetch fails with
                // IllegalArgumentException.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then the first alternate present. For example,
                // if the value is absent and the alternates are "y" and "z", with "z" at column 4,
                // the index is 4. Otherwise -1, which getOrNull turns into a null cell.
                val index = mapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { mapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data table gives an empty list, and a null row gives null for every cell.
            val responses = dtnoData.data?.map { row ->
                val args = parameterIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns keep the raw cell text. Other types are parsed by Gson, for
                    // example "12.5" into a Double, and a null cell stays null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }.orEmpty()
            // Responses without a stockId are dropped, a missing name becomes an empty string, and
            // the raw etfType goes to EtfType.fromValue.
            responses
                .map { response ->
                    Dtno115856839(
                        stockId = response.stockId ?: return@map null,
                        etfName = response.stockName.orEmpty(),
                        etfType = Dtno115856839.EtfType.fromValue(response.etfType)
                    )
                }
                .mapNotNull { it }
        }
    }


    /**
     * The key is fixed, so every call shares one cache entry.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_115856839.getCacheKey()
    }

    /**
     * ListOf names the element class of the stored list, and getCachedData reads it back with the
     * same type.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno115856839>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno115856839::class.java),
        )
    }

    /**
     * Reads with the same key and ListOf type as setCacheData and may return null.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno115856839>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno115856839::class.java)
        )
    }
}
