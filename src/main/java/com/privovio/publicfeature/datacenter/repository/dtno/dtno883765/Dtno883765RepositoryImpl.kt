/*
 * Fetches table 883765 from the remote data source and maps its columns onto Dtno883765Response by
 * reflection. It then converts each response into a Dtno883765 whose fields are numbers. For each
 * constructor parameter, the column is found through its @SerializedName value, then its
 * alternates, so every row becomes constructor arguments in parameter order. The cache hooks write
 * and read the list under one fixed key as an expirable entry typed as a list of Dtno883765.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno883765

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno883765.data.Dtno883765
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno883765Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno883765RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno883765>>(), Dtno883765Repository {

    override suspend fun getDataFromService(): List<Dtno883765> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow turns a failed fetch into an exception thrown out of withContext, and the
            // option string is passed exactly as given.
            val dtnoData = dtnoRemoteDataSource.getDtno(883765, "DTRange=1;").getOrThrow()
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno883765Response::class
            // requireNotNull throws IllegalArgumentException at once if the response class has no
            // primary constructor.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Making the constructor accessible lets call succeed even when it is not public.
            constructor.isAccessible = true
            // Properties are indexed by name so each constructor parameter can reach the backing
            // field that carries its annotation.
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index (-1 when the column is missing)
            val parameterColumns = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                // Parameters with no same-named property, or whose property has no backing Java
                // field, are left out of the mapping.
                val field = property.javaField ?: return@mapNotNull null
                // Every kept field must carry @SerializedName; otherwise this throws with the
                // field name in the message.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // Example: if the main name is not among the titles but an alternate sits at
                // column 3, the index is 3; if no name matches, it is -1.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The erased class decides below whether the cell is passed through as text or
                // parsed by Gson.
                parameter.type.jvmErasure to index
            }
            // A null data list yields an empty result through orEmpty.
            val responses = dtnoData.data?.map { row ->
                val arguments = parameterColumns.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // getOrNull gives null for index -1 or a row too short, so a missing column
                    // becomes null. String parameters take the cell as it is, and other types are
                    // parsed from the cell text.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                // Arguments are spread in constructor parameter order.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()
            val map = responses.map { response ->
                Dtno883765(
                    foreignInvestmentNetOpen = response.foreignInvestmentNetOpen?.toDoubleOrNull()
                        ?: Double.NaN,
                    foreignInvestmentNetOpenDifference = response.foreignInvestmentNetOpenDifference?.toDoubleOrNull()
                        ?: Double.NaN,
                    retailPlayersNetOpen = response.retailPlayersNetOpen?.toDoubleOrNull()
                        ?: Double.NaN,
                    retailPlayersNetOpenDifference = response.retailPlayersNetOpenDifference?.toDoubleOrNull()
                        ?: Double.NaN,
                    institutionalInvestorsBoughtSold = response.institutionalInvestorsBoughtSold?.toDoubleOrNull()
                        ?: Double.NaN,
                    foreignInvestmentBoughtSold = response.foreignInvestmentBoughtSold?.toDoubleOrNull()
                        ?: Double.NaN,
                    investmentTrustBoughtSold = response.investmentTrustBoughtSold?.toDoubleOrNull()
                        ?: Double.NaN,
                    dealerBoughtSold = response.dealerBoughtSold?.toDoubleOrNull()
                        ?: Double.NaN,
                    financingChange = response.financingChange?.toDoubleOrNull() ?: Double.NaN,
                    loanChange = response.loanChange?.toDoubleOrNull() ?: Double.NaN
                )
            }
            map
        }

    /**
     * The key takes no arguments, so every call shares one cache entry.
     */
    override fun getCacheKey(): String =
        CacheKeyCollection.DTNO_883765.getCacheKey()

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno883765>) {
        // ListOf(Dtno883765::class.java) supplies the element type needed to restore a generic
        // list, and getCachedData must use the same token.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno883765::class.java)
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno883765>? {
        // Reads with the same list type token used when writing, so the two hooks must stay in
        // step.
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno883765::class.java)
        )
    }
}
