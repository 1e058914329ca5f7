/*
 * Loads stock event dates for a set of stock ids from the remote DTNO 51474762 query and caches
 * the result. The service returns rows of string cells plus a title-to-column map;
 * getDataFromService matches each Dtno51474762Response constructor parameter to a column through
 * its @SerializedName, builds one response object per row by reflection, then converts the date
 * strings into Dtno51474762 values. The remaining overrides give the inherited getData a cache key
 * derived from the id list and read or write that list with a one-hour expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno51474762

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno51474762.data.Dtno51474762
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno51474762Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * Dtno51474762 對應的實作
 */
class Dtno51474762RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<List<String>, List<Dtno51474762>>(), Dtno51474762Repository {
    /**
     * Every date column is parsed with this pattern, so a cell in another format goes to
     * tryToParseToTaiwanTime unchanged.
     */
    companion object {
        // 服務回來的 資料 的日期格式
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getStockEventData(stockIds: List<String>): Result<List<Dtno51474762>> {
        return when {
            // An empty id list returns an empty success without calling the service or touching
            // the cache.
            stockIds.isEmpty() -> Result.success(emptyList())
            else -> {
                // Duplicates are dropped with first-occurrence order kept, so
                // ["2330","2317","2330"] becomes ["2330","2317"], and the later cache key sees
                // that shorter list.
                val distinct = stockIds.distinct()
                getData(distinct)
            }
        }
    }

    protected override suspend fun getDataFromService(param: List<String>): List<Dtno51474762> {
        return withContext(dispatcherProvider.compute()) {
            // The ids are sent as one semicolon-joined string such as "2330;2317", and getOrThrow
            // rethrows any failure from the data source out of this coroutine.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtno = 51474762,
                "SPMode=1;HideDTField=0;DTMode=0;",
                param.joinToString(";")
            ).getOrThrow()
            val titleIndexMapping = dtnoData.titleIndexMapping
            // Arguments are later passed by position, so the mapping below is built in this
            // constructor's parameter order.
            val constructor =
                Dtno51474762Response::class.primaryConstructor
                    ?: throw IllegalArgumentException("Required value was null.")
            // Allows call() to succeed even when the primary constructor is not public.
            constructor.isAccessible = true

            // Properties keyed by name let each constructor parameter find its property, which
            // only works for parameters declared as properties.
            val nameMapping = Dtno51474762Response::class.memberProperties.associateBy {
                it.name
            }

            // Constructor 的順序 與 server資料的 index的對照
            val mapping = constructor.parameters.mapNotNull {
                // 透過 name 找出對應的 Property
                val property = nameMapping[it.name] ?: return@mapNotNull null

                // A property without a JVM backing field has no annotations to read, so its
                // parameter is left out of the mapping.
                val field = property.javaField ?: return@mapNotNull null

                // A mapped field without @SerializedName is treated as a setup error and aborts
                // the whole fetch.
                val serializedName = field.annotations.filterIsInstance<SerializedName>()
                    .firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

                // The primary name is tried first, then each alternate in order. With titles
                // {"A":0,"B":3}, value "B" gives 3; value "X" with alternate "A" gives 0; no match
                // gives -1, which makes getOrNull return null for every row.
                val index = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The erased class decides below whether the cell is passed as text or converted.
                it.type.jvmErasure to index
            }
            // A null data list yields no responses, and a null row yields null for every argument.
            val dtno51474762Responses = dtnoData.data?.map { item ->
                // 將要傳進去給constructor 的參數
                val parameters = mapping.map { (classType, index) ->
                    val value = item?.getOrNull(index)

                    // String 不需要轉態
                    if (classType != String::class) {
                        // Non-String parameters are produced by parsing the raw cell as JSON into
                        // the parameter's class.
                        gson.fromJson(value, classType.java)
                    } else {
                        value
                    }
                }
                // Each row becomes one response object, with arguments in constructor order.
                constructor.call(*parameters.toTypedArray())
            } ?: emptyList()
            // 再將 response 轉成對外使用的資料
            dtno51474762Responses
                .mapNotNull {
                    // 去除無股票代碼的資料
                    if (it.stockId == null) {
                        // Rows without a stock id are dropped, so the result can be shorter than
                        // the number of rows returned.
                        return@mapNotNull null
                    }
                    // Each date field stays null when its cell is null; otherwise it is parsed
                    // with DATE_PATTERN.
                    Dtno51474762(
                        stockId = it.stockId,
                        stockName = it.stockName,
                        earningConferenceTimeStart = it.earningConferenceTimeStart?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        earningConferenceTimeStart2 = it.earningConferenceTimeStart2?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        monthlyRevenueAnnounceDate = it.monthlyRevenueAnnounceDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        monthlyRevenueAnnounceDateTwoMonth = it.monthlyRevenueAnnounceDateTwoMonth?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        treasuryStockDate = it.treasuryStockDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        capitalIncreaseNewSharesDate = it.capitalIncreaseNewSharesDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        disposalTimeStart = it.disposalTimeStart?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        disposalTimeEnd = it.disposalTimeEnd?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        shareholderMeetingDate = it.shareholderMeetingDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        annualReportDate = it.annualReportDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        quarterlyReportDate = it.quarterlyReportDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        declareTransferDate = it.declareTransferDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        declareTransferDateTwoTimes = it.declareTransferDateTwoTimes?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        exDividendDate = it.exDividendDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        exRightsDate = it.exRightsDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        payDate = it.payDate?.tryToParseToTaiwanTime(DATE_PATTERN),
                        takeOverDate = it.takeOverDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ),
                        exRightsDividendDate = it.exRightsDividendDate?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ), exDividendDateTwoSeason = it.exDividendDateTwoSeason?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ), exRightsDateTwoSeason = it.exRightsDateTwoSeason?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ), payDateTwoSeason = it.payDateTwoSeason?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ), takeOverDateTwoSeason = it.takeOverDateTwoSeason?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        ), exRightsDividendDateTwoSeason = it.exRightsDividendDateTwoSeason?.tryToParseToTaiwanTime(
                            DATE_PATTERN
                        )
                    )
                }
        }
    }

    protected override fun getCacheKey(param: List<String>): String {
        // The key comes from the list's hashCode, which depends on order, so the same ids in
        // another order usually get a different cache entry.
        return CacheKeyCollection.DTNO_51474762.getCacheKey(
            key = param.hashCode().toString()
        )
    }

    protected override suspend fun getCachedData(cacheKey: String): List<Dtno51474762>? {
        // ListOf passes the list's element class to the cache, since a List type alone does not
        // say what its elements are.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno51474762::class.java)
        )
    }

    protected override suspend fun setCacheData(cacheKey: String, data: List<Dtno51474762>) {
        // Stored lists expire one hour after they are written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno51474762::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.HOURS
        )
    }
}
