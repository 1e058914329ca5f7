/*
 * Fetches table rows for a list of stock IDs from the remote DTNO source on the IO dispatcher and
 * turns them into Dtno50408791 records. Each row's cells are matched by column title to the
 * constructor parameters of Dtno50408791Response through reflection and the @SerializedName
 * annotations. Those response objects are then converted into domain records. Records without a
 * stock ID are dropped, and duplicates are removed. The cache overrides key, read and write that
 * list, and each entry expires one hour after it is stored.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.data.Dtno50408791
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.data.Dtno50408791Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno50408791Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno50408791RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno50408791Repository, CoroutineBaseRepository<Dtno50408791Request, List<Dtno50408791>>() {

    companion object {
        /**
         * Pattern of eight digits (year, month, day) used to parse the quarterly report date text.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getDataFromService(param: Dtno50408791Request): List<Dtno50408791> =
        withContext(dispatcherProvider.io()) {
            // Stock IDs are joined with semicolons, so ["2330", "2317"] is sent as "2330;2317".
            // getOrThrow rethrows a failed result out of withContext to the caller.
            val dtno = dtnoRemoteDataSource.getDtno(
                50408791L,
                "SPMode=1;HideDTField=0;DTMode=0;",
                param.stockIds.joinToString(separator = ";"),
                "",
                0L
            ).getOrThrow()

            // Maps each column title to its position in a row, so that fields are found by name
            // rather than by a fixed order.
            val titleIndexMapping = dtno.getTitleIndexMapping()

            // Map each constructor parameter to its type and the column index of its @SerializedName title
            val responseClass = Dtno50408791Response::class
            val constructor = requireNotNull(responseClass.primaryConstructor)
            // Lets the constructor be called even if it is not public.
            constructor.isAccessible = true
            val propertiesByName = responseClass.memberProperties.associateBy { it.name }
            // Pairs are built in constructor parameter order, because that order is the order of
            // the arguments passed to call below. Parameters with no backing Java field are
            // skipped.
            val parameterTypeIndexes = constructor.parameters.mapNotNull { parameter ->
                val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                // Throws IllegalArgumentException naming the field if it lacks @SerializedName,
                // because there would be no title to look up.
                val serializedName = requireNotNull(
                    field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${field.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. If no title
                // matches, the index is -1, so getOrNull yields null for every row and that
                // argument is null.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                parameter.type.jvmErasure to index
            }

            // Null table data gives an empty list. A null row makes every argument null.
            val responses = dtno.data?.map { row ->
                val arguments = parameterTypeIndexes.map { (kClass, index) ->
                    val value = row?.getOrNull(index)
                    // String cells are passed through unchanged. For any other type, Gson parses
                    // the cell text, so "1.5" becomes 1.5 for a Double parameter.
                    if (kClass == String::class) value else gson.fromJson(value, kClass.java)
                }
                // Arguments are spread in constructor parameter order.
                constructor.call(*arguments.toTypedArray())
            }.orEmpty()

            responses.map {
                // Returning null from map drops a response whose stockId is null. filterNotNull
                // then removes it, and distinct removes records that are equal by equals.
                Dtno50408791(
                    stockId = it.stockId ?: return@map null,
                    stockName = it.stockName,
                    quarterlyReportDate = it.quarterlyReportDate?.tryToParseToTaiwanTime(
                        DATE_PATTERN
                    ),
                    quarterlyReportEps = it.quarterlyReportEps?.toDoubleOrNull(),
                    exRightsDividendDate = it.exRightsDividendDate,
                    exDividendDate = it.exDividendDate,
                    exRightsDate = it.exRightsDate,
                    payDate = it.payDate,
                    takeOverDate = it.takeOverDate,
                    cashDividend = it.cashDividend,
                    stockDividend = it.stockDividend,
                    exRightsDividendDateTwoSeason = it.exRightsDividendDateTwoSeason,
                    exDividendDateTwoSeason = it.exDividendDateTwoSeason,
                    exRightsDateTwoSeason = it.exRightsDateTwoSeason,
                    payDateTwoSeason = it.payDateTwoSeason,
                    takeOverDateTwoSeason = it.takeOverDateTwoSeason,
                    cashDividendTwoSeason = it.cashDividendTwoSeason,
                    stockDividendTwoSeason = it.stockDividendTwoSeason,
                    exRightsDividendDateThreeSeason = it.exRightsDividendDateThreeSeason,
                    exDividendDateThreeSeason = it.exDividendDateThreeSeason,
                    exRightsDateThreeSeason = it.exRightsDateThreeSeason,
                    payDateThreeSeason = it.payDateThreeSeason,
                    takeOverDateThreeSeason = it.takeOverDateThreeSeason,
                    cashDividendThreeSeason = it.cashDividendThreeSeason,
                    stockDividendThreeSeason = it.stockDividendThreeSeason,
                    parValue = it.parValue
                )
            }.filterNotNull()
                .distinct()
        }

    override fun getCacheKey(param: Dtno50408791Request): String {
        // The key is derived from the request's hashCode, so requests with equal hash codes read
        // and write the same cache entry.
        val paramsId = param.hashCode().toString()
        return CacheKeyCollection.DTNO_50408791.getCacheKey(paramsId)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno50408791>) {
        // The entry expires one hour after it is written. ListOf carries the element class so the
        // list can be read back with its element type.
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno50408791::class.java),
            1L,
            TimeUnit.HOURS
        )
    }

    /**
     * The same ListOf element type used when writing must be passed here to read the list back.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno50408791>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno50408791::class.java)
        )
    }
}
