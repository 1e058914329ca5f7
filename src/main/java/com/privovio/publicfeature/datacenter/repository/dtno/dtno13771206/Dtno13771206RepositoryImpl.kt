/*
 * Fetches Dtno 13771206 rows remotely, builds a Dtno13771206Response for each row by reflection,
 * and maps those into Dtno13771206 values. Each constructor parameter finds its column through the
 * response's title-to-index map and its @SerializedName names. Results are cached under one fixed
 * key for an hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13771206

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771206.data.Dtno13771206
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno13771206Response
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

class Dtno13771206RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno13771206>>(),
    Dtno13771206Repository {

    /**
     * Defers to the inherited getData; the overrides below supply its fetch and cache steps.
     */
    override suspend fun getDtnoData(): Result<List<Dtno13771206>> {
        return getData()
    }

    /**
     * Remote failures are rethrown by getOrThrow; parsing errors also escape from here.
     */
    override suspend fun getDataFromService(): List<Dtno13771206> = withContext(dispatcherProvider.compute()) {
        val response = dtnoRemoteDataSource.getDtno(
            13771206,
            "SPMode=2;DTMode=0;",
            "",
            "",
            0
        ).getOrThrow()

        // Column positions come from the server's titles, not from a fixed order.
        val titleIndexMapping = response.getTitleIndexMapping()
        val kClass = Dtno13771206Response::class
        val constructor = requireNotNull(kClass.primaryConstructor)
            .apply {
                isAccessible = true
            }
        val propertyMap = kClass.memberProperties.associateBy { it.name }
        // One (erased type, column index) pair per parameter, in constructor order, as
        // constructor.call needs.
        val constructorParameterPropertyTypeConverters = constructor
            .parameters
            .mapNotNull { parameter ->
                val property = propertyMap[parameter.name]
                val kProperty = property ?: return@mapNotNull null
                val field = kProperty.javaField ?: return@mapNotNull null
                // A matched field without @SerializedName aborts the whole fetch.
                val serializedName = field.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary name is tried first, then the alternates in order; no match gives
                // -1, which reads as a null cell.
                val targetIndex = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { title ->
                        titleIndexMapping[title]
                    } ?: -1
                parameter.type.jvmErasure to targetIndex
            }

        // A null row, index -1 or an index past the row end all give a null argument.
        val rows = response.data.orEmpty().map { row: List<String>? ->
            val args = constructorParameterPropertyTypeConverters.map { (kClass, index) ->
                val targetValue = row?.getOrNull(index)
                // 型別為String不用轉換
                if (kClass != String::class)
                    // Gson parses the cell into the parameter's class, e.g. "3" for an Int becomes
                    // 3; a null cell stays null.
                    gson.fromJson(targetValue, kClass.java)
                else
                    targetValue

            }.toTypedArray()
            constructor.call(*args)
        }

        // Listing text becomes an Int only when numeric: "2" gives 2, "" gives null.
        rows.map { response ->
            Dtno13771206(
                commodityId = response.commodityId,
                commodityName = response.commodityName,
                tseOrOtc = response.listingOTC?.toIntOrNull()
            )
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_13771206.getCacheKey()
    }

    /**
     * ListOf carries the element class so the generic list type can be read back.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno13771206>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno13771206::class.java)
        )
    }

    /**
     * Entries expire one hour after being written.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno13771206>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno13771206::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
