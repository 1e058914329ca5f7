/*
 * Loads data table 89173584 from the remote source and turns each row into a Dtno89173584. Each
 * row first becomes a Dtno89173584Response by matching that class's constructor parameters to
 * table columns through their @SerializedName titles. The numeric text fields are then parsed. The
 * fetch, cache key, cache read and one-hour cache write are all supplied as overrides of
 * CoroutineNoArgumentBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno89173584

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno89173584.data.Dtno89173584
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno89173584Response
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

class Dtno89173584RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno89173584Repository, CoroutineNoArgumentBaseRepository<List<Dtno89173584>>() {

    /**
     * The same key is passed to both getCachedData and setCacheData, so reads and writes hit one
     * entry.
     */
    override fun getCacheKey(): String = CacheKeyCollection.DTNO_89173584.getCacheKey()

    /**
     * The whole fetch and conversion runs on the compute dispatcher.
     */
    override suspend fun getDataFromService(): List<Dtno89173584> = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows a remote failure out of this method instead of returning a partial
        // list.
        val dtnoResponse = dtnoRemoteDataSource.getDtno(
            89173584,
            "GroupFlds=-1|G,-2|G,53|G,54|G,58|G,57|G|D;SPMode=2;HideDTField=0;DTMode=0;"
        ).getOrThrow()
        // Used as a lookup from column title to column index in the current response.
        val titleResponse = dtnoResponse.getTitleIndexMapping()

        // Map each constructor parameter to its column index via @SerializedName (value first, then alternates)
        val constructor = requireNotNull(Dtno89173584Response::class.primaryConstructor)
        // Lets constructor.call below invoke the constructor even if it is not public.
        constructor.isAccessible = true
        val properties = Dtno89173584Response::class.memberProperties.associateBy { it.name }
        val columns = constructor.parameters.mapNotNull { parameter ->
            val javaField = properties[parameter.name]?.javaField ?: return@mapNotNull null
            // A field without @SerializedName stops the whole conversion with
            // IllegalArgumentException.
            val serializedName = requireNotNull(
                javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
            ) {
                "Field ${javaField.name} not set the @SerializedName."
            }
            // For example, if the value title is absent but an alternate title sits at index 3,
            // the index is 3. If no title matches, the index is -1.
            val index = titleResponse[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleResponse[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }

        // A null data list yields an empty result.
        val reformalizedResponse = dtnoResponse.data?.map { record ->
            val arguments = columns.map { (kClass, index) ->
                val value = record?.getOrNull(index)
                /**
                 * String columns are passed through as they are. Other types are parsed by Gson
                 * from the cell text, and a null cell stays null.
                 */
                if (kClass == String::class) value else gson.fromJson(value, kClass.java)
            }
            // Arguments are spread in constructor-parameter order, which columns preserves.
            constructor.call(*arguments.toTypedArray())
        } ?: emptyList<Dtno89173584Response>()

        // Missing strings become "". Numbers that fail to parse become null: "5.2" gives 5.2,
        // "abc" gives null, and "1200" gives 1200L.
        reformalizedResponse.map {
            Dtno89173584(
                id = it.id.orEmpty(),
                name = it.name.orEmpty(),
                historicalAnnualizedReturnRate = it.historicalAnnualizedReturnRate?.toDoubleOrNull(),
                establishedLessThanOneYearAgo = it.establishedLessThanOneYearAgo.orEmpty(),
                establishedLessThanThreeYearsAgo = it.establishedLessThanThreeYearsAgo.orEmpty(),
                numberOfShareholders = it.numberOfShareholders?.toLongOrNull()
            )
        }
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno89173584>? {
        // ListOf carries the element class, so the generic list type can be rebuilt when reading.
        return cacheSource.getExpirable<List<Dtno89173584>>(
            key = cacheKey,
            type = ListOf(Dtno89173584::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno89173584>) {
        // Each write sets a one-hour lifetime on the entry.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno89173584::class.java), 1, TimeUnit.HOURS)
    }
}
