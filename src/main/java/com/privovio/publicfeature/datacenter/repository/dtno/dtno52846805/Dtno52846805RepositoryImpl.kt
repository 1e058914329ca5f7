/*
 * Fetches table 52846805 from the remote data source and matches its columns to
 * Dtno52846805Response constructor parameters by reflection, using each field's @SerializedName
 * name or alternates. It builds one response object per row, then converts those into Dtno52846805
 * records. The overrides supply the fetch, the cache key, and expirable cache reads and writes for
 * CoroutineNoArgumentBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno52846805

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno52846805.data.Dtno52846805
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno52846805Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno52846805RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno52846805>>(), Dtno52846805Repository {

    override suspend fun getDataFromService(): List<Dtno52846805> {
        // Reflection and parsing run on the compute dispatcher. getOrThrow turns a failed remote
        // Result into a thrown exception instead of an empty list.
        return withContext(dispatcherProvider.compute()) {
            val response = dtnoRemoteDataSource.getDtno(
                52846805L,
                "SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()

            // Looked up below by column name to find that column's position within each row.
            val titleIndexMapping = response.titleIndexMapping
            // Making the constructor accessible lets call succeed even if it is not public.
            val constructor = requireNotNull(Dtno52846805Response::class.primaryConstructor).apply {
                isAccessible = true
            }
            // Keyed by Kotlin property name so that constructor parameters can be matched by their
            // own names.
            val nameToPropertyMapping: Map<String?, KProperty1<Dtno52846805Response, *>> =
                Dtno52846805Response::class.memberProperties.associateBy { property ->
                    property.name
                }
            // Pair each constructor parameter with its column index in the response (-1 if missing)
            val converters = constructor.parameters.mapNotNull { parameter ->
                val property = nameToPropertyMapping[parameter.name] ?: return@mapNotNull null
                val field = property.javaField ?: return@mapNotNull null
                // Every matched field must carry @SerializedName, or the whole fetch throws.
                val serializedName = field.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary name is tried first, then each alternate in order. For example, with
                // titles {"A":0}, a name of "B" and alternates ["A"] give index 0. With no match
                // the index is -1, getOrNull(-1) yields null, and that parameter receives null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { alternateName ->
                        titleIndexMapping[alternateName]
                    }
                    ?: -1
                // The erased parameter class decides below how each cell is converted.
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result. Each row calls the constructor with values
            // in parameter order.
            val content = response.data?.map { rowItems ->
                constructor.call(*converters.map { (jvmErasure, index) ->
                    val rawValue = rowItems?.getOrNull(index)
                    // String parameters take the raw cell. Other types are parsed by Gson, which
                    // returns null for a null cell.
                    when (jvmErasure) {
                        String::class -> rawValue
                        else -> gson.fromJson(rawValue, jvmErasure.java)
                    }
                }.toTypedArray())
            }.orEmpty()

            // Rows with a null industryId are dropped. Numeric strings that fail to parse become
            // null, and the date is read with DATE_PATTERN.
            content.mapNotNull {
                Dtno52846805(
                    industryId = it.industryId ?: return@mapNotNull null,
                    industryName = it.industryName,
                    category = it.category,
                    yyyyMMddDate = it.yyyyMMddDate?.tryToParseToTaiwanTime(DATE_PATTERN),
                    foreignTrade = it.foreignTrade?.toDoubleOrNull(),
                    investmentTrustTrade = it.investmentTrustTrade?.toDoubleOrNull(),
                    dealerTrade = it.dealerTrade?.toDoubleOrNull(),
                    institutionalTrade = it.institutionalTrade?.toDoubleOrNull()
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_52846805.getCacheKey()
    }

    /**
     * The ListOf type gives the element class so the list can be stored and later read back as
     * Dtno52846805 items.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno52846805>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno52846805::class.java)
        )
    }

    /**
     * Uses the same ListOf type as setCacheData so entries written there deserialize the same way.
     * A null return means no cached data was given back.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno52846805>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno52846805::class.java)
        )
    }

    companion object {
        /**
         * Pattern applied to the raw yyyyMMddDate text.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }
}
