/*
 * Loads dtno table 22348951 from the remote source and turns each row into a Dtno22348951 item. It
 * does this through a reflectively built Dtno22348951Response. Column titles from the response are
 * matched to that class's primary-constructor parameters through their @SerializedName values.
 * Each row's cells then become constructor arguments. Rows without an id are dropped, and price
 * text is parsed to doubles. The other three overrides supply the base repository with a fixed
 * cache key and read or write the list under it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22348951

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22348951.data.Dtno22348951
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno22348951Response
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
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers only pass it to swap
 * threads.
 */
class Dtno22348951RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno22348951>>(),
    Dtno22348951Repository {
    override suspend fun getDataFromService(): List<Dtno22348951> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow turns a failed remote Result into an exception thrown out of this method.
            // The string arguments are sent unchanged.
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 22348951,
                "SPMode=2;",
                "1|所有上市股|A058|上市上櫃='1';2|所有上櫃股|A058|上市上櫃='2';A039-5|指數型股票基金|A040|所屬ID='5';A039-2135|指數投資證券|A040|所屬ID='2135'"
            ).getOrThrow()
            val titleIndexMapping = response.getTitleIndexMapping()
            val classType = Dtno22348951Response::class
            val constructor = requireNotNull(classType.primaryConstructor)
            // The constructor is made accessible so that call below still works if it is not
            // public.
            constructor.isAccessible = true
            val propertiesByName = classType.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with its column index, looked up by @SerializedName
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField
                    ?: return@mapNotNull null
                // A backed property without @SerializedName stops parsing with an
                // IllegalArgumentException naming the field. Parameters with no backing field were
                // already skipped above.
                val serializedNameAnnotation = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) { "Field ${javaField.name} not set the @SerializedName." }
                // The primary name is tried first, then each alternate in order. If no title
                // matches, index -1 makes getOrNull return null, so that argument is null.
                val index = titleIndexMapping[serializedNameAnnotation.value]
                    ?: serializedNameAnnotation.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null row yields null for every cell.
            val rowDataList = response.data?.map { wrappedRow ->
                val parseRawValue = typeIndexPairs.map { (kClass, index) ->
                    val rawValue = wrappedRow?.getOrNull(index)
                    // String parameters keep the cell text as is. Other types are parsed by Gson,
                    // so a cell "12" for an Int parameter becomes 12.
                    if (kClass == String::class) {
                        rawValue
                    } else {
                        gson.fromJson(rawValue, kClass.java)
                    }
                }
                // Arguments are spread in constructor-parameter order, which matches the order of
                // typeIndexPairs. A null data list gives an empty result.
                constructor.call(*parseRawValue.toTypedArray())
            } ?: emptyList()
            // Rows whose id is null are dropped, and a null name becomes "". Missing or
            // non-numeric price text becomes NaN. isHitLimitPrice is false only for the exact text
            // "0", so a null value counts as true.
            val mapper = rowDataList.mapNotNull { response ->
                Dtno22348951(
                    id = response.id ?: return@mapNotNull null,
                    name = response.name.orEmpty(),
                    openPrice = response.openPrice?.toDoubleOrNull() ?: Double.NaN,
                    highestPrice = response.highestPrice?.toDoubleOrNull() ?: Double.NaN,
                    lowestPrice = response.lowestPrice?.toDoubleOrNull() ?: Double.NaN,
                    closePrice = response.closePrice?.toDoubleOrNull() ?: Double.NaN,
                    priceChanged = response.priceChanged?.toDoubleOrNull() ?: Double.NaN,
                    priceChangedPercentage = response.priceChangedPercentage?.toDoubleOrNull()
                        ?: Double.NaN,
                    isHitLimitPrice = response.isHitLimitPrice != "0"
                )
            }
            return@withContext mapper
        }

    override fun getCacheKey(): String {
        // The key comes from the DTNO_22348951 entry of CacheKeyCollection.
        return CacheKeyCollection.DTNO_22348951.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno22348951>? {
        // Reads the cached entry typed as a list of Dtno22348951.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno22348951::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno22348951>) {
        // Stores the list with the same ListOf type used by getCachedData, so a later read
        // resolves to the same element type.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno22348951::class.java)
        )
    }
}
