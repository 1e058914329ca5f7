/*
 * Loads table 946462 from the remote DTNO source and builds Dtno946462 items by reflection. Each
 * primary-constructor parameter of Dtno946462Response is matched to a column through its field's
 * @SerializedName name or alternates, and each row becomes one response instance. Responses
 * without a date are dropped. The cache overrides read and write the finished list in CacheSource
 * under one fixed key, with expiry, typed through ListOf.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno946462

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno946462.data.Dtno946462
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno946462Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KProperty
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno946462RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno946462>>(), Dtno946462Repository {

    /**
     * Always builds the list fresh from the service; no cache is read or written here.
     */
    override suspend fun getDataFromService(): List<Dtno946462> {
        // Reflection and JSON parsing run on the compute dispatcher, not on the caller's.
        return withContext(dispatcherProvider.compute()) {
            // A failed fetch is rethrown here, so the whole call fails rather than yielding an
            // empty list.
            val dtnoData = dtnoRemoteDataSource.getDtno(946462L).getOrThrow()
            // Maps each column title to its position in a row; all index lookups below depend on
            // it.
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            // Made accessible so that call() also works when the constructor is not public.
            val primaryConstructor = requireNotNull(Dtno946462Response::class.primaryConstructor).apply {
                isAccessible = true
            }
            // Keyed by name so each constructor parameter can find its property and the backing
            // field that carries the annotation.
            val memberPropertyMap = Dtno946462Response::class
                .memberProperties
                .associateBy(KProperty<*>::name)
            // Pairs each constructor parameter's type with its column index in the DTNO data (-1 if absent)
            val typeIndexPairs = primaryConstructor.parameters
                .mapNotNull { parameter ->
                    val property = memberPropertyMap[parameter.name] ?: return@mapNotNull null
                    // Parameters without a matching property or backing field are left out of the
                    // pairs.
                    val javaField = property.javaField ?: return@mapNotNull null
                    // Every mapped field needs @SerializedName; a field without one aborts the
                    // whole parse with IllegalArgumentException.
                    val serializedName = javaField.annotations
                        .filterIsInstance<SerializedName>()
                        .firstOrNull()
                        ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    // The primary name wins, and alternates are tried only when it is not a title.
                    // With titles {date:0, rate:1}, a field whose name is "x" and whose alternate
                    // is "rate" gets index 1.
                    val typeAndIndex = titleIndexMapping[serializedName.value]?.let { index ->
                        parameter.type.jvmErasure to index
                    } ?: kotlin.run {
                        serializedName.alternate.forEach { aliasName ->
                            val number = titleIndexMapping[aliasName]
                            if (number != null) {
                                return@run parameter.type.jvmErasure to number
                            }
                        }
                        // No name matched: -1 makes getOrNull yield null for this parameter in
                        // every row.
                        parameter.type.jvmErasure to -1
                    }
                    typeAndIndex
                }
            // A null data list gives an empty result. Afterwards, responses with a null date are
            // dropped, and a missing or non-numeric financingKeepRate becomes NaN.
            dtnoData.data
                ?.map { row ->
                    typeIndexPairs
                        .map { (jClass, index) ->
                            val jsonData = row?.getOrNull(index)
                            // Other types go through Gson, so the cell "12.5" becomes 12.5 for a
                            // Double parameter.
                            if (jClass != String::class) {
                                gson.fromJson(jsonData, jClass.java)
                            } else {
                                // String parameters get the raw cell text unchanged.
                                jsonData
                            }
                        }
                        .let { params ->
                            primaryConstructor.call(*params.toTypedArray())
                        }
                }
                .orEmpty()
                .mapNotNull { dtno946462Response ->
                    dtno946462Response.date?.let { date ->
                        Dtno946462(
                            date,
                            dtno946462Response.financingKeepRate?.toDoubleOrNull() ?: Double.NaN,
                        )
                    }
                }
        }
    }

    /**
     * The key is fixed because the service call takes no arguments.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_946462.getCacheKey()
    }

    /**
     * ListOf carries the element type, which a generic list loses at runtime, so entries come back
     * as Dtno946462.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno946462>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno946462::class.java))
    }

    /**
     * Writes with the same ListOf type that getCachedData reads with, so the two must stay in
     * step.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno946462>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno946462::class.java))
    }
}
