/*
 * Fetches table 6031657 from the remote data source, turns each text row into a Dtno6031657, and
 * provides the cache overrides required by CoroutineNoArgumentBaseRepository. getDataFromService
 * uses reflection on Dtno6031657Response to find each column by its @SerializedName name. It then
 * builds one response object per row and parses its strings into numbers. setCacheData and
 * getCachedData pass the same ListOf(Dtno6031657::class.java) type, so a stored list reads back
 * with the element type it was written with.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6031657

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6031657.data.Dtno6031657
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno6031657Response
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
 * DTNo: 6031657
 */
class Dtno6031657RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno6031657>>(), Dtno6031657Repository {
    /**
     * Runs in three stages: fetch the raw table, build Dtno6031657Response objects by column name,
     * then convert their text fields to typed values.
     */
    override suspend fun getDataFromService(): List<Dtno6031657> {
        // The reflection and parsing run on the dispatcher returned by compute() rather than on
        // the caller's context.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed fetch, so the error reaches the caller instead of
            // producing an empty list.
            val data = dtnoRemoteDataSource.getDtno(
                6031657L,
                "SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()

            // Map each constructor parameter of the response to its column index via @SerializedName
            val titleIndexMapping = data.getTitleIndexMapping()
            val responseClass = Dtno6031657Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called even when it is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // The resulting list keeps the order of the constructor parameters, which the
            // positional call below depends on.
            val parameterTypeAndIndex = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                // The @SerializedName annotation is read from the backing Java field. A parameter
                // with no matching property or field is left out here.
                val javaField = property.javaField ?: return@mapNotNull null
                // Throws IllegalArgumentException, naming the field, when the annotation is
                // missing.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // Tries the main name first, then each alternate in order. For example, with value
                // "A", alternate ["B"] and only "B" at column 3, the index is 3. If no name
                // matches, -1 makes getOrNull return null for every row.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // jvmErasure drops nullability, so a String? parameter still compares equal to
                // String::class below.
                parameter.type.jvmErasure to index
            }
            // A null table body gives an empty list. A null row gives null for every argument.
            val responses = data.data?.map { row ->
                val arguments = parameterTypeAndIndex.map { (type, index) ->
                    val value = row?.getOrNull(index)
                    // Strings are passed through unchanged. Other types are parsed by Gson from
                    // the cell text, so "12" becomes 12 for an Int parameter.
                    if (type == String::class) value else gson.fromJson(value, type.java)
                }
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            responses
                .map {
                    Dtno6031657(
                        date = it.date.orEmpty(),
                        dayTradeVolume = it.dayTradeVolume?.toLongOrNull(),
                        financingIncreaseOrDecrease = it.financingIncreaseOrDecrease?.toLongOrNull(),
                        financingBalance = it.financingBalance?.toLongOrNull(),
                        securitiesLendingIncreaseOrDecrease = it.securitiesLendingIncreaseOrDecrease?.toLongOrNull(),
                        securitiesLendingBalance = it.securitiesLendingBalance?.toLongOrNull(),
                        ratio = it.ratio?.toDoubleOrNull(),
                        securityLendingSellingBalance = it.securityLendingSellingBalance?.toLongOrNull(),
                        closingPrice = it.closingPrice?.toDoubleOrNull(),
                        utilizationRate = it.utilizationRate?.toDoubleOrNull(),
                        financingCosts = it.financingCosts?.toDoubleOrNull(),
                        usageRate = it.usageRate?.toDoubleOrNull(),
                        current = it.current?.toLongOrNull(),
                        offset = it.offset?.toLongOrNull(),
                        sell = it.sell?.toLongOrNull(),
                        systemBalance = it.systemBalance?.toLongOrNull(),
                        dayTradeBuyAmount = it.dayTradeBuyAmount?.toLongOrNull(),
                        dayTradeSellAmount = it.dayTradeSellAmount?.toLongOrNull(),
                        dayTradeProfitAndLoss = it.dayTradeProfitAndLoss?.toLongOrNull(),
                        volume = it.volume?.toLongOrNull(),
                        nowTradeRatio = it.nowTradeRatio?.toDoubleOrNull()
                    )
                }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_6031657.getCacheKey()
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno6031657>
    ) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno6031657::class.java))
    }

    /**
     * Returns exactly what getExpirable yields, including null.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno6031657>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno6031657::class.java))
    }
}
