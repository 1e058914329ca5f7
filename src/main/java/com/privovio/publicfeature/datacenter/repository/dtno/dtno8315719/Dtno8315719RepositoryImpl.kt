/*
 * Fetches report 8315719 from the remote data source and converts each row into a domain object,
 * matching columns to fields reflectively. The constructor parameters of the response class are
 * paired with report column indexes through each field's @SerializedName name or its alternates.
 * Each row's cells are then fed to that constructor in parameter order. The response objects are
 * mapped into the domain type, and rows without a commodity id are dropped. Cache reads and writes
 * use a fixed key and a list-of-element type descriptor.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8315719

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8315719.data.Dtno8315719
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno8315719Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno8315719RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno8315719>>(), Dtno8315719Repository {
    override suspend fun getDataFromService(): List<Dtno8315719> {

        // Reflection and row parsing run on the compute dispatcher rather than the caller's
        // context.
        return withContext(dispatcherProvider.compute()) {
            // A failed fetch rethrows its exception here, so this method throws rather than
            // returning an empty list.
            val dtnoReport = dtnoRemoteDataSource.getDtno(8315719L).getOrThrow()
            val titleIndexMapping = dtnoReport.titleIndexMapping
            val constructor = requireNotNull(Dtno8315719Response::class.primaryConstructor)
            // Makes the constructor callable through reflection even when it is not public.
            constructor.isAccessible = true
            val params = constructor.parameters
            val memberProperty = Dtno8315719Response::class.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index in the report (-1 if absent)
            val titleToClassProperty = params.mapNotNull {
                val propertyOrNull = memberProperty[it.name] ?: return@mapNotNull null
                val field = propertyOrNull.javaField ?: return@mapNotNull null
                val serializedNameAnnotation = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                // A property backed by a field without @SerializedName fails the whole load with
                // IllegalArgumentException.
                requireNotNull(serializedNameAnnotation) { "Field ${field.name} not set the @SerializedName." }
                // The primary name is looked up first, then the alternates in declared order, and
                // the first title found wins.
                val index = titleIndexMapping[serializedNameAnnotation.value] ?: serializedNameAnnotation.alternate.firstNotNullOfOrNull { alternateValue ->
                    titleIndexMapping[alternateValue]
                } ?: -1
                // The erased class decides below whether a cell is passed as is or decoded by
                // Gson.
                val type = it.type.jvmErasure
                type to index
            }

            dtnoReport.data?.map { rowData ->
                val parameterValues = titleToClassProperty.map { (type, index) ->
                    if(type == String::class){
                        // Index -1 falls outside the row, so getOrNull yields null for missing
                        // columns.
                        rowData?.getOrNull(index)
                    } else {
                        val genericValue = rowData?.getOrNull(index)
                        // Non-string parameter types are decoded from the cell text by Gson.
                        gson.fromJson(genericValue, type.java)
                    }
                }
                // Values are passed positionally, so their order must match the constructor
                // parameters.
                constructor.call(*parameterValues.toTypedArray())
            }.orEmpty().mapNotNull {
                it.run {
                    // A row with a null commodity id is skipped rather than failing the list.
                    val commodityId = commodityId ?: return@mapNotNull null
                    val commodityName = commodityName.orEmpty()
                    // An unparsable or missing change becomes NaN. For example, "1.5" gives 1.5,
                    // while "abc" or null gives NaN.
                    val marginTradingChange = marginTradingChange?.toDoubleOrNull() ?: Double.NaN
                    Dtno8315719(commodityId, commodityName, marginTradingChange)
                }
            }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_8315719.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno8315719>? {
        // The ListOf descriptor supplies the element class so the cached list comes back typed.
        return cacheSource.getExpirable<List<Dtno8315719>>(cacheKey, ListOf(Dtno8315719::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno8315719>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno8315719::class.java))
    }
}
