/*
 * Loads the rows of remote table 100253480, turns them into Dtno100253480 objects and keeps them
 * in a cache that expires. getDataFromService fetches the raw table and matches each column to a
 * Dtno100253480Response field by reflection, using @SerializedName names. It then converts those
 * objects to domain objects, with empty-string or null defaults. getCachedData and setCacheData
 * read and write the list under the key from getCacheKey, both with the same list type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100253480

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100253480.data.Dtno100253480
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno100253480Response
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

/**
 * The default dispatcherProvider can be replaced to change the context that the fetch and parsing
 * run in.
 */
class Dtno100253480RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineNoArgumentBaseRepository<List<Dtno100253480>>(),
    Dtno100253480Repository {

    override suspend fun getCachedData(cacheKey: String): List<Dtno100253480>? {
        // The ListOf type descriptor matches the one used in setCacheData, so cached entries read
        // back as Dtno100253480 elements.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno100253480::class.java))
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno100253480>
    ) {
        // Entries are stored with a one-hour lifetime, after which the expirable read no longer
        // yields them.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno100253480::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getDataFromService(): List<Dtno100253480> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows the remote failure, so a failed fetch surfaces as an exception
            // from this method.
            val data = dtnoRemoteDataSource.getDtno(100253480,"OrderFlds=37|D,45|D;SPMode=1;HideDTField=0;DTMode=0;").getOrThrow()
            // Used below as a lookup from column title to column position.
            val index = data.titleIndexMapping
            val constructor = requireNotNull(Dtno100253480Response::class.primaryConstructor)
            // Makes the constructor callable by reflection even when it is not public.
            constructor.isAccessible = true
            val memberProperties = Dtno100253480Response::class.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index, found via @SerializedName or its alternates (-1 if absent)
            val params = constructor.parameters.mapNotNull {
                val property = memberProperties[it.name] ?: return@mapNotNull null
                // A parameter whose property has no backing Java field is skipped instead of
                // failing.
                val ann = requireNotNull(property.javaField) {
                    return@mapNotNull null
                }.annotations.filterIsInstance<SerializedName>()
                    .firstOrNull()
                // A mapped field without @SerializedName is treated as a programming error and
                // aborts the whole fetch.
                val name = ann?.value ?: throw IllegalArgumentException("Field ${property.javaField?.name} not set the @SerializedName.")

                // The primary name wins, then the first alternate present in the table. For
                // example, with name "A" absent and alternates "B","C" where only "C" exists, the
                // index of "C" is used.
                val paramIndex = index[name] ?: ann.alternate.firstNotNullOfOrNull { index[it] } ?: -1
                it.type.jvmErasure to paramIndex
            }
            // A null data payload yields an empty list rather than an error.
            val result = data.data?.map {
                // getOrNull(-1) or an index past the row's end returns null, so a missing column
                // becomes a null argument. Non-String types are parsed from the cell text with
                // Gson.
                val params2 = params.map { param ->
                    it?.getOrNull(param.second)?.let { s ->
                        if (param.first == String::class) s else gson.fromJson(s, param.first.java)
                    }
                }
                // Arguments are passed positionally in the order of the params list.
                constructor.call(*params2.toTypedArray())
            } ?: listOf()
            // Text fields default to an empty string. Numeric fields become null when absent or
            // when the text is not a valid number.
            result.map {
                Dtno100253480(
                    stockId = it.stockId ?: "",
                    stockName = it.stockName ?: "",
                    classificationFirstLevel = it.classificationFirstLevel ?: "",
                    classificationSecondLevel = it.classificationSecondLevel ?: "",
                    dividendLabel = it.dividendLabel ?: "",
                    cashDividendYield = it.cashDividendYield?.toDoubleOrNull(),
                    returnRateInThePastMonth = it.returnRateInThePastMonth?.toDoubleOrNull(),
                    annualizedRateOfReturnInThePastYear = it.annualizedRateOfReturnInThePastYear?.toDoubleOrNull(),
                    historicalVolatilityInThePastYear = it.historicalVolatilityInThePastYear?.toDoubleOrNull(),
                    deviationInThePastYear = it.deviationInThePastYear?.toDoubleOrNull(),
                    premiumDiscount = it.premiumDiscount?.toDoubleOrNull(),
                    fundSize = it.fundSize?.toDoubleOrNull(),
                    recentDaySClosingPrice = it.recentDaySClosingPrice?.toDoubleOrNull(),
                    closingPriceInTheLastYear = it.closingPriceInTheLastYear?.toDoubleOrNull(),
                    whetherToPayDividends = it.whetherToPayDividends ?: ""
                )
            }
        }

    /**
     * The same key is used for both cache reads and writes of this table.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_100253480.getCacheKey()
    }
}
