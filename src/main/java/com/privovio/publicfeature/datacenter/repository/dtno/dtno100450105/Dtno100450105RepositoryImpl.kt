/*
 * Loads table 100450105 from the remote DTNO source and builds each row into a
 * Dtno100450105Response by reflection. It then maps that response to Dtno100450105, filling in
 * text defaults and parsing numbers. Columns are matched to constructor parameters through each
 * field's @SerializedName value or its alternates. The base class receives the service fetch, the
 * cache key and typed cache read and write.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100450105

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100450105.data.Dtno100450105
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno100450105Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno100450105RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno100450105>>(),
    Dtno100450105Repository {

    override suspend fun getDataFromService(): List<Dtno100450105> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a remote failure, so it leaves this method as an exception
            // rather than an empty list.
            val response = dtnoRemoteDataSource.getDtno(
                100450105,
                "OrderFlds=49|D,45|D;SPMode=1;HideDTField=0;DTMode=0;"
            ).getOrThrow()

            // titleIndexMapping is used as a map from column title to column index, so parameters
            // are bound by title rather than by position.
            val titleIndexMapping = response.getTitleIndexMapping()
            val responseClass = Dtno100450105Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // isAccessible lets call() invoke the constructor even if it is not public.
            constructor.isAccessible = true
            // Each constructor parameter reaches its Java field, and that field's @SerializedName,
            // through the property of the same name.
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Maps each constructor parameter to its type and the column index of its @SerializedName title
            val typeIndexes: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
                val property = propertiesByName[parameter.name] ?: return@mapNotNull null
                // Parameters with no matching property or backing field are dropped from
                // typeIndexes; a field without @SerializedName fails requireNotNull with an
                // IllegalArgumentException.
                val javaField = property.javaField ?: return@mapNotNull null
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name wins over the alternates. With a mapping of {"B": 3} and
                // @SerializedName("A", alternate = ["B"]), the index is 3; if neither title is
                // present, it is -1.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }
            // A null data list gives an empty result; a null row or an index of -1 makes getOrNull
            // yield null for that argument.
            val dtno100450105Responses: List<Dtno100450105Response> =
                response.data?.map { row ->
                    val arguments = typeIndexes.map { (type, index) ->
                        val value = row?.getOrNull(index)
                        // jvmErasure turns a String? parameter into String::class, so String
                        // parameters take the cell text as is. Other types are parsed by Gson, for
                        // example "12" into an Int.
                        if (type == String::class) value else gson.fromJson(value, type.java)
                    }
                    // Arguments are spread in the constructor's parameter order, which typeIndexes
                    // keeps from constructor.parameters.
                    constructor.call(*arguments.toTypedArray())
                }.orEmpty()

            dtno100450105Responses.map {
                Dtno100450105(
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

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_100450105.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno100450105>? {
        // Reads with the same ListOf(Dtno100450105::class.java) type that setCacheData writes
        // with, so the element type matches.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno100450105::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno100450105>) {
        // lastPeriod = 1 with TimeUnit.HOURS gives the stored list a one-hour period.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno100450105::class.java),
            lastPeriod = 1,
            TimeUnit.HOURS
        )
    }
}
