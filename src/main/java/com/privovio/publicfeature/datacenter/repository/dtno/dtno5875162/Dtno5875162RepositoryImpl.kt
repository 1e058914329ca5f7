/*
 * Loads one remote data table for a stock, turns its rows into Dtno5875162 records, and keeps
 * those lists in an expiring cache keyed by stock id. getDataFromService builds the query from the
 * request, fetches the table on the compute dispatcher and maps each row by column title into
 * Dtno5875162Response through reflection. It then converts the text fields into a date and
 * numbers. getDataFromCache accepts a cached list only when it is long enough for the request, and
 * getCachedData and setCacheData read and write cacheSource with the same list type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.data.Dtno5875162
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.data.Dtno5875162Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno5875162Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno5875162RepositoryImpl(
  private val dtnoRemoteDataSource: DtnoRemoteDataSource,
  private val gson: Gson,
  private val cacheSource: CacheSource,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno5875162Request, List<Dtno5875162>>(), Dtno5875162Repository {

    /**
     * The key uses only stockId and not fetchCount, so requests for different counts share one
     * entry, and getDataFromCache checks the length.
     */
    override fun getCacheKey(param: Dtno5875162Request): String {
        return CacheKeyCollection.DTNO_5875162.getCacheKey(param.stockId)
    }

    override suspend fun getDataFromService(param: Dtno5875162Request): List<Dtno5875162> =
        withContext(dispatcherProvider.compute()) {
            // DTRange carries fetchCount, so the remote table returns up to that many rows.
            val parameter =
                "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M059;"
            // getOrThrow rethrows a failed fetch, which ends the whole withContext block with that
            // exception.
            val data = dtnoRemoteDataSource.getDtno(
                5875162L,
                parameter
            ).getOrThrow()

            // Map each row onto the response's primary constructor, matching columns by @SerializedName titles
            val titleIndexMapping = data.titleIndexMapping
            val responseClass = Dtno5875162Response::class
            // requireNotNull throws IllegalArgumentException if there is no primary constructor,
            // and isAccessible lets a non-public constructor be called.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // The pairs keep the constructor's parameter order, so the argument list built per row
            // lines up with constructor.call.
            val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                val javaField = property.javaField ?: return@mapNotNull null
                val serializedName = javaField.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull()
                requireNotNull(serializedName) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The column comes from the main title first, then the first alternate title
                // found. If neither matches it is -1, so getOrNull gives null for that argument.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result, and a null row gives null for every
            // argument.
            val responses = data.data?.map { row ->
                val arguments = typeIndexPairs.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String cells are passed unchanged, and any other parameter type is parsed
                    // from the cell text with Gson.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            // Rows whose date is missing or fails to parse as yyyyMMdd are dropped. A number that
            // fails to parse becomes null and is not an error, so "abc".toLongOrNull() gives null.
            responses.mapNotNull { response ->
                val calendar = response.date?.tryToParseToTaiwanTime("yyyyMMdd")
                    ?: return@mapNotNull null
                Dtno5875162(
                    calendar,
                    response.foreignShare?.toLongOrNull(),
                    response.foreignSharePercentage?.toDoubleOrNull(),
                    response.foreignInvestorsVolume?.toLongOrNull(),
                    response.investmentTrustShare?.toLongOrNull(),
                    response.investmentTrustSharePercentage?.toDoubleOrNull(),
                    response.investmentTrustVolume?.toLongOrNull(),
                    response.brokerShare?.toLongOrNull(),
                    response.brokerSharePercentage?.toDoubleOrNull(),
                    response.brokerVolume?.toLongOrNull(),
                    response.institutionalInvestorsShare?.toLongOrNull(),
                    response.institutionalInvestorsSharePercentage?.toDoubleOrNull(),
                    response.institutionalInvestorsVolume?.toLongOrNull()
                )
            }
        }

    override suspend fun getDataFromCache(
        param: Dtno5875162Request,
        cacheKey: String
    ): List<Dtno5875162>? {
        // If the cache holds 30 entries, a request for 20 gets the first 20. A request for 50 gets
        // null, so the data is fetched again.
        val cachedData = super.getDataFromCache(param, cacheKey)
        // Only use the cache when it holds at least the requested number of entries
        return if (cachedData != null && cachedData.size >= param.fetchCount) {
            cachedData.take(param.fetchCount)
        } else {
            null
        }
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno5875162>? = cacheSource.getExpirable(
        key = cacheKey,
        type = ListOf(Dtno5875162::class.java)
    )

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno5875162>
    ) {
        // Writing uses the same ListOf element type that getCachedData reads with, so a stored
        // list can be read back as List<Dtno5875162>.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno5875162::class.java)
        )
    }
}
