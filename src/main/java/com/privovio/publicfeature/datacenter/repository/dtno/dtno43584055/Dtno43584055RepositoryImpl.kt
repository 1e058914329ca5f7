/*
 * Fetches DTNO dataset 43584055 through the remote data source on the IO dispatcher and turns each
 * data row into a response object, matching constructor parameters to column titles through their
 * @SerializedName names. It then keeps only rows that have both a stock id and an industry id. The
 * cache methods store and read that list under one fixed key, whatever the request holds.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno43584055

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno43584055.data.Dtno43584055
import com.privovio.publicfeature.datacenter.repository.dtno.dtno43584055.data.Dtno43584055Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno43584055Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno43584055RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno43584055Request, List<Dtno43584055>>(), Dtno43584055Repository {

    override suspend fun getDataFromService(param: Dtno43584055Request): List<Dtno43584055> {
        return withContext(dispatcherProvider.io()) {
            val source = dtnoRemoteDataSource.getDtno(
                43584055L,
                "SPMode=0;DTMode=1;"
            ).getOrThrow()

            // 依欄位的 @SerializedName 對應 DTNO 標題索引，再以主建構子建立回應物件
            val titleIndexMapping = source.getTitleIndexMapping()
            val responseClass = Dtno43584055Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets call() invoke the primary constructor even if it is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Arguments are positional, so this list must follow the constructor's parameter
            // order. Each entry pairs the erased parameter type with its column index.
            val typeAndIndexList = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                // A field without @SerializedName throws IllegalArgumentException, which fails the
                // whole fetch.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // Tries the primary name first, then the first alternate present among the titles.
                // If none matches, -1 makes getOrNull yield null for every row.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row gives null for every
            // argument.
            val responses = source.data?.map { row ->
                val arguments = typeAndIndexList.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // Strings pass through unchanged, while other types are parsed as JSON by
                    // Gson. For example, the cell "12" becomes 12 for an Int parameter.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            responses
                .mapNotNull {
                    // Rows missing stockId or industryId are skipped. industryName may remain
                    // null.
                    val validStockId = it.stockId ?: return@mapNotNull null
                    val validIndustryId = it.industryId ?: return@mapNotNull null
                    Dtno43584055(
                        stockId = validStockId,
                        industryId = validIndustryId,
                        industryName = it.industryName
                    )
                }
        }
    }

    override fun getCacheKey(param: Dtno43584055Request): String {
        // Ignores param, so every request shares a single cache entry.
        return CacheKeyCollection.DTNO_43584055.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno43584055>? {
        // ListOf carries the list's element type for the cache lookup.
        return cacheSource.getExpirable<List<Dtno43584055>>(
            key = cacheKey,
            type = ListOf(Dtno43584055::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno43584055>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno43584055::class.java)
        )
    }
}
