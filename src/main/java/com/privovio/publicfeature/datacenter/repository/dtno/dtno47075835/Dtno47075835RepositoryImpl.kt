/*
 * Builds the 籌碼面 list for dataset 47075835 and caches it. The remote table is fetched, and each
 * column is matched by its title to a constructor parameter of Dtno47075835Response. Every row is
 * built by reflection, then turned into a Dtno47075835 with defaults for missing values. The cache
 * key and the expirable cache read and write are also supplied here, all using the same list type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47075835

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47075835.data.Dtno47075835
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno47075835Response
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
 * @property dtnoRemoteDataSource data source for request api
 * @property gson for convert object
 * @property cacheSource lru cache center
 * @property dispatcherProvider coroutine dispatcher provider
 */
internal class Dtno47075835RepositoryImpl constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno47075835>>(),
    Dtno47075835Repository {

    override suspend fun getDataFromService(): List<Dtno47075835> {
        // All fetching and parsing runs on the compute dispatcher taken from the injected
        // provider.
        return withContext(dispatcherProvider.compute()) {
            // A failed request is rethrown here, so the whole call fails and no partial list is
            // returned.
            val rawData = dtnoRemoteDataSource.getDtno(47075835).getOrThrow()
            val titleMapping = rawData.getTitleIndexMapping()

            // Match each constructor parameter to its column index through the field's @SerializedName
            val responseClass = Dtno47075835Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // The pairs keep the constructor's parameter order, which constructor.call relies on
            // when it receives the arguments positionally.
            val typeAndIndexes = constructor.parameters.mapNotNull { parameter ->
                val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // A property without @SerializedName stops the build with an
                // IllegalArgumentException that names the field.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name is tried first, then the first alternate found in the titles.
                // For example, a title at column 3 gives index 3. When no name matches, the index
                // is -1, so getOrNull yields null for that column.
                val index = titleMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data section leaves this null, and orEmpty below then turns it into an empty
            // list. A null row gives all-null arguments.
            val mapToType = rawData.data?.map { row ->
                val args = typeAndIndexes.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // String columns pass through raw, while other types are parsed by Gson from
                    // the cell text. A null cell stays null.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*args.toTypedArray())
            }
            mapToType.orEmpty().mapNotNull {
                // Rows without a commodityId are dropped. Unparsable trade values become NaN, for
                // example "12.5" gives 12.5 and "abc" gives NaN, while shortSellingChange falls
                // back to 0.
                Dtno47075835(
                    commodityId = it.commodityId ?: return@mapNotNull null,
                    commodityName = it.commodityName.orEmpty(),
                    date = it.date.orEmpty(),
                    foreignTrade = it.foreignTrade?.toDoubleOrNull() ?: Double.NaN,
                    investmentTrustTrade = it.investmentTrustTrade?.toDoubleOrNull() ?: Double.NaN,
                    dealerTrade = it.dealerTrade?.toDoubleOrNull() ?: Double.NaN,
                    institutionalTrade = it.institutionalTrade?.toDoubleOrNull() ?: Double.NaN,
                    shortSellingChange = it.shortSellingChange?.toIntOrNull() ?: 0
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_47075835.getCacheKey()
    }

    /**
     * The ListOf token carries the element class, matching the one used in setCacheData so that
     * stored lists read back as the same type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno47075835>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno47075835::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno47075835>) {
        return cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno47075835::class.java)
        )
    }
}
