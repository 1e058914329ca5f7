/*
 * Loads the commodity list by fetching a titled data table from the remote source. Each row
 * becomes a Dtno91718689Response through its reflected primary constructor, and each response is
 * then mapped into a Dtno91718689 with parsed numbers and a continent type. Table columns are
 * matched to constructor parameters by each property's @SerializedName value or its alternates.
 * Results are cached in CacheSource under a fixed key for one hour, and getDtnoData delegates to
 * the base class's getData.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.data.Dtno91718689
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.data.RepoContinentsType
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno91718689Response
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

class Dtno91718689RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno91718689>>(), Dtno91718689Repository {

    override suspend fun getDtnoData(): Result<List<Dtno91718689>> {
        return getData()
    }

    /**
     * Runs on the compute dispatcher; getOrThrow turns a failed remote Result into a thrown
     * exception.
     */
    override suspend fun getDataFromService(): List<Dtno91718689> = withContext(dispatcherProvider.compute()) {
        val dataTable = dtnoRemoteDataSource.getDtno(91718689, "SPMode=1;HideDTField=0;DTMode=0;").getOrThrow()
        // Maps column titles to their column positions, which are used below to locate each field.
        val mappingByTitleIndexes = dataTable.getTitleIndexMapping()

        val constructor = requireNotNull(Dtno91718689Response::class.primaryConstructor)
        // Allows the constructor to be called even if it is not public.
        constructor.isAccessible = true
        val propertiesMapping = Dtno91718689Response::class.memberProperties.associateBy { it.name }
        // Pairs each constructor parameter's type with its column index in the data table
        val constructorArgGetter = constructor.parameters.mapNotNull { kparameter ->
            val kproperty = propertiesMapping[kparameter.name] ?: return@mapNotNull null
            // A backing field without @SerializedName fails the whole load, while a property with
            // no backing field is left out.
            val serializedName = kproperty.javaField?.run {
                getAnnotation(SerializedName::class.java)
                    ?: throw IllegalArgumentException("Field ${this.name} not set the @SerializedName.")
            } ?: return@mapNotNull null

            when (val index = mappingByTitleIndexes[serializedName.value]) {
                null -> {
                    // Alternate names are tried in order; if none matches, the index -1 makes
                    // getOrNull return null for that argument.
                    val alternateIndex = serializedName.alternate.firstNotNullOfOrNull { mappingByTitleIndexes[it] } ?: -1
                    kparameter.type.jvmErasure to alternateIndex
                }
                else -> {
                    kparameter.type.jvmErasure to index
                }
            }
        }

        // A null data list yields an empty result, and a null row makes every argument null.
        val responseList = dataTable.data?.map { row ->
            val argsArray = constructorArgGetter.map { (k, i) ->
                when (k) {
                    // String columns pass through unchanged; other types are parsed with Gson, so
                    // a cell such as 12.5 becomes a Double for a Double parameter.
                    String::class -> row?.getOrNull(i)
                    else -> gson.fromJson(row?.getOrNull(i), k.java)
                }
            }.toTypedArray()
            // Arguments are passed positionally, in constructor parameter order.
            constructor.call(*argsArray)
        } ?: emptyList()

        // Price fields are parsed leniently: "1.25" becomes 1.25, while text that is not a number
        // becomes null; an absent continent becomes None.
        responseList.map { response ->
            Dtno91718689(
                commodityId = response.commodityId,
                commodityName = response.commodityName,
                date = response.date,
                closePrice = response.closePrice?.toDoubleOrNull(),
                priceChange = response.priceChange?.toDoubleOrNull(),
                quoteChange = response.quoteChange?.toDoubleOrNull(),
                continents = response.continent?.toRepoContinentsType() ?: RepoContinentsType.None
            )
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_91718689.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno91718689>) {
        // Stored with a list type token so that getCachedData can rebuild the list; entries expire
        // one hour after they are written.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno91718689::class.java), 1L, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno91718689>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno91718689::class.java))
    }

    /**
     * Matches the string against each type's typeName; any other string maps to None.
     */
    private fun String.toRepoContinentsType(): RepoContinentsType {
        return when (this) {
            RepoContinentsType.Asia.typeName -> RepoContinentsType.Asia
            RepoContinentsType.America.typeName -> RepoContinentsType.America
            RepoContinentsType.Europe.typeName -> RepoContinentsType.Europe
            else -> RepoContinentsType.None
        }
    }
}
