/*
 * Loads Dtno100450305 records from a remote tabular source and caches them for one hour.
 * getDataFromService fetches a table of string cells, maps each row onto Dtno100450305Response by
 * matching each constructor parameter's @SerializedName to a column title, and converts the
 * responses into domain records. getCacheKey, getCachedData and setCacheData override the base
 * repository's cache hooks. Reads and writes pass the same key and ListOf element type, so a
 * stored list is read back as the same type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100450305

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100450305.data.Dtno100450305
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno100450305Response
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

internal class Dtno100450305RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno100450305Repository, CoroutineNoArgumentBaseRepository<List<Dtno100450305>>() {

    /**
     * Runs on the compute dispatcher because reflection and per-cell parsing can be heavy on large
     * tables.
     */
    override suspend fun getDataFromService(): List<Dtno100450305> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed fetch, so no partial list is ever returned; the query
            // string is passed through unchanged.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 100450305,
                "OrderFlds=57|D,45|D;SPMode=1;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            val titleIndexMapping = dtnoData.titleIndexMapping
            val responseClass = Dtno100450305Response::class
            // Fails fast if the response class has no primary constructor, and isAccessible lets
            // reflection call it even if it is not public.
            val constructor = requireNotNull(responseClass.primaryConstructor)
            constructor.isAccessible = true
            // Properties are keyed by name to reach each parameter's backing Java field, where the
            // @SerializedName annotation is read.
            val properties = responseClass.memberProperties.associateBy { it.name }
            // 依 @SerializedName（含 alternate）找出每個建構參數對應的欄位索引
            val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = properties[parameter.name]?.javaField ?: return@mapNotNull null
                val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                // Every mapped field must carry @SerializedName, otherwise the whole load throws.
                requireNotNull(serializedName) { "Field ${field.name} not set the @SerializedName." }
                // The primary name wins; alternates are tried in order; -1 marks a column that is
                // absent from the table.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The erased parameter class is kept with the index so each cell can be converted
                // to the right type later.
                parameter.type.jvmErasure to index
            }
            // A null data table yields an empty list rather than an error.
            val responses = dtnoData.data?.map { row ->
                val arguments = parameterIndexes.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String cells are passed through raw; any other parameter type is parsed from
                    // the cell text with Gson.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                // Arguments follow constructor parameter order, so call binds them by position.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()
            // Text fields become empty strings when null, and numeric text becomes Double or null,
            // e.g. "3.5" gives 3.5 and "N/A" gives null.
            responses.map {
                Dtno100450305(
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
        return CacheKeyCollection.DTNO_100450305.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno100450305>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno100450305::class.java)
        )
    }

    /**
     * Entries are stored with a one-hour lifetime, after which getExpirable is expected to treat
     * them as stale.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno100450305>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno100450305::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}
