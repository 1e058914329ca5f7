/*
 * Fetches the rows of data table 100449926 from the remote source and builds domain records from
 * them. It runs on the compute dispatcher. Each row is first placed into a response object by
 * reflection: every constructor parameter is matched to a column through its field's
 * @SerializedName. Each response is then mapped to a Dtno100449926, with text defaulting to empty
 * and numbers parsed to Double. The cache hooks keep that list under one fixed key with a one-hour
 * lifetime.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100449926

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100449926.data.Dtno100449926
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno100449926Response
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
import kotlin.text.toDoubleOrNull

class Dtno100449926RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno100449926>>(), Dtno100449926Repository {

    /**
     * The remote call is unwrapped with getOrThrow, so a failed fetch surfaces as an exception
     * from this method rather than as an empty list.
     */
    override suspend fun getDataFromService(): List<Dtno100449926> {
        return withContext(dispatcherProvider.compute()){
            val dtnoData = dtnoRemoteDataSource.getDtno(
                100449926L,
                "OrderFlds=49|D,45|D;SPMode=1;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            // The mapping goes from column title to column position, and it is used below to find
            // where each field's value sits in a row.
            val titleIndexMapping = dtnoData.getTitleIndexMapping()
            val responseClass = Dtno100449926Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // This lets constructor.call below build the response object even when its constructor
            // is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index, matched by @SerializedName
            val parameterTypeIndexes = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                // A parameter with no same-named member property, or with no backing Java field,
                // gets no entry in the list.
                val javaField = property.javaField ?: return@mapNotNull null
                // Every matched field must carry @SerializedName. If one does not, the fetch fails
                // with an IllegalArgumentException that names the field.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) { "Field ${javaField.name} not set the @SerializedName." }
                // The primary name is tried first, then each alternate in order. For example, if
                // only the second alternate appears in the header, at column 3, the index is 3.
                // When no name matches, the index is -1, and getOrNull then yields null for that
                // field in every row.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A response with no data gives an empty list through orEmpty.
            val responses = dtnoData.data?.map { row ->
                val arguments = parameterTypeIndexes.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String parameters take the raw cell text. Any other type is parsed by Gson
                    // from the cell text, and a missing cell becomes null.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                // The arguments are passed in the same order as the constructor parameters they
                // were built from.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()
            responses
                .map {
                    // Numeric text that does not parse, such as "N/A", becomes null instead of
                    // failing the row, while "3.5" becomes 3.5.
                    Dtno100449926(
                        stockId = it.stockId.orEmpty(),
                        stockName = it.stockName.orEmpty(),
                        classificationFirstLevel = it.classificationFirstLevel.orEmpty(),
                        classificationSecondLevel = it.classificationSecondLevel.orEmpty(),
                        dividendLabel = it.dividendLabel.orEmpty(),
                        cashDividendYield = it.cashDividendYield?.toDoubleOrNull(),
                        returnRateInThePastMonth = it.returnRateInThePastMonth?.toDoubleOrNull(),
                        annualizedRateOfReturnInThePastYear = it.annualizedRateOfReturnInThePastYear?.toDoubleOrNull(),
                        historicalVolatilityInThePastYear = it.historicalVolatilityInThePastYear?.toDoubleOrNull(),
                        deviationInThePastYear = it.deviationInThePastYear?.toDoubleOrNull(),
                        premiumDiscount = it.premiumDiscount?.toDoubleOrNull(),
                        fundSize = it.fundSize?.toDoubleOrNull(),
                        recentDaySClosingPrice = it.recentDaySClosingPrice?.toDoubleOrNull(),
                        closingPriceInTheLastYear = it.closingPriceInTheLastYear?.toDoubleOrNull(),
                        whetherToPayDividends = it.whetherToPayDividends.orEmpty(),
                        introduction = it.introduction.orEmpty()
                    )
                }
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_100449926.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno100449926>? {
        // The ListOf element type here matches the one passed to putExpirable, so a cached list is
        // read back as Dtno100449926 items.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno100449926::class.java)
        )
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno100449926>
    ) {
        // The entry is stored with a one-hour lifetime (lastPeriod 1, TimeUnit.HOURS).
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno100449926::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
