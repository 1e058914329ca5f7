/*
 * Loads one remote data table, turns each row into a Dtno125495612 and caches the list for 24
 * hours. getDataFromService fetches the table and builds a map from column title to column index.
 * It then uses reflection to pair each primary-constructor parameter of Dtno125495612Response with
 * the column named by its @SerializedName value or alternates. Each row is passed positionally
 * into that constructor and mapped to the domain type, dropping rows that lack an id. The
 * cache-key, read and write overrides supply the storage side of the base repository template.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno125495612

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno125495612.data.Dtno125495612
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno125495612Response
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

class Dtno125495612RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno125495612>>(), Dtno125495612Repository {

    override suspend fun getDataFromService(): List<Dtno125495612> {
        // All fetching, reflection and parsing run on the compute dispatcher from
        // dispatcherProvider.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed fetch, so the error leaves getDataFromService instead
            // of turning into an empty list.
            val data = dtnoRemoteDataSource.getDtno(
                125495612L,
                "OrderFlds=-1|D;SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()

            val titleIndexMapping = data.getTitleIndexMapping()
            val primaryConstructor = requireNotNull(Dtno125495612Response::class.primaryConstructor)
            // Lets call invoke the constructor even when it is not public.
            primaryConstructor.isAccessible = true

            // Pair each constructor parameter's type with its column index, resolved via @SerializedName
            val annotationParameterPairs = Dtno125495612Response::class.memberProperties
                .associateBy { it.name }
                .let { map ->
                    primaryConstructor.parameters.mapNotNull { kParameter ->
                        val pair = map[kParameter.name] ?: return@mapNotNull null
                        // Properties with no Java backing field are left out of the pairs. A
                        // parameter's index is the column of its primary name, else the first
                        // alternate that is present, else -1.
                        val annotationField = pair.javaField ?: return@mapNotNull null
                        // A property without @SerializedName aborts the whole load with
                        // IllegalArgumentException rather than being skipped.
                        val serializedName =
                            annotationField.annotations.filterIsInstance<SerializedName>()
                                .firstOrNull()
                                ?: throw IllegalArgumentException("Field ${annotationField.name} not set the @SerializedName.")

                        (kParameter.type.jvmErasure to (titleIndexMapping[serializedName.value]
                            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                            ?: -1))
                    }
                }

            (data.data?.map { list ->
                primaryConstructor.call(*(annotationParameterPairs.map { pair ->
                    val (cls, index) = pair
                    // An index of -1 or a row that is too short yields null through getOrNull.
                    // String parameters take the cell as it is, and other types are parsed by Gson
                    // into the parameter's erased class, so an Int parameter gets its cell text
                    // read as JSON.
                    list?.getOrNull(index).let { if (cls == String::class) it else gson.fromJson(it, cls.java) }
                }.toTypedArray()))
            } ?: emptyList()).mapNotNull { r ->
                Dtno125495612(
                    id = r.id ?: return@mapNotNull null,
                    name = r.name ?: "",
                    indexType = r.indexType ?: "",
                    constituentStocks = r.constituentStocks ?: "",
                )
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_125495612.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno125495612>? {
        // The ListOf type token tells the cache to read the entry back as a list of Dtno125495612.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno125495612::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno125495612>) {
        // Stores the list with a lastPeriod of 24 hours, using the same ListOf type token as the
        // read.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno125495612::class.java),
            lastPeriod = 24,
            timeUnit = TimeUnit.HOURS
        )
    }
}
