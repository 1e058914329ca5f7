/*
 * Fetches one DTNO table from the remote data source and decodes each row into
 * Dtno150258983Response by matching @SerializedName titles to column positions. It keeps only rows
 * whose issuer, stock and ETF type fields are all non-blank, and converts them into Dtno150258983
 * with parsed dates and rates. The cache overrides share the key from getCacheKey and the same
 * ListOf type token. A list written by setCacheData is therefore read back under that key with
 * that element type, and it expires after CACHE_HOURS.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150258983

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150258983.data.Dtno150258983
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno150258983Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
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

class Dtno150258983RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno150258983>>(),
    Dtno150258983Repository {

    companion object {
        // DTNO id。
        private const val DTNO = 150258983L

        // 參數 string 包含 SQLMode。
        private const val PARAM_STR = "SQLMode=99;BCMID=B001;"

        // 快取保存時數
        private const val CACHE_HOURS = 1L

        // 日期格式
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    /**
     * Runs on the compute dispatcher. getOrThrow turns a failed remote Result into an exception
     * thrown out of this call rather than an empty list.
     */
    override suspend fun getDataFromService(): List<Dtno150258983> = withContext(dispatcherProvider.compute()) {
        // 取得 DTNO raw data。
        val dtnoData = dtnoRemoteDataSource.getDtno(
            DTNO,
            PARAM_STR
        ).getOrThrow()

        // Blank strings count the same as null, so an empty column cannot yield an entry with an
        // empty id or name.
        val repositoryData = dtnoData.decodeToDataList<Dtno150258983Response>(gson)
            .mapNotNull { response ->
                val issuerId = response.issuerId?.takeIf { it.isNotBlank() }
                val issuerName = response.issuerName?.takeIf { it.isNotBlank() }
                val stockId = response.stockId?.takeIf { it.isNotBlank() }
                val stockName = response.stockName?.takeIf { it.isNotBlank() }
                val etfTypeCode = response.etfTypeCode?.takeIf { it.isNotBlank() }

                if (issuerId == null || issuerName == null || stockId == null ||
                    stockName == null || etfTypeCode == null) {
                    // 必要值若有空字串、null，回傳 null。
                    return@mapNotNull null
                } else {
                    Dtno150258983(
                        dataDate = response.dataDate?.tryToParseToTaiwanTime(DATE_PATTERN),
                        issuerId = issuerId,
                        issuerName = issuerName,
                        stockId = stockId,
                        stockName = stockName,
                        etfTypeCode = etfTypeCode,
                        listingDate = response.listingDate?.tryToParseToTaiwanTime(DATE_PATTERN),
                        oneWeekReturnRate = response.oneWeekReturnRate?.toDoubleOrNull(),
                        oneMonthReturnRate = response.oneMonthReturnRate?.toDoubleOrNull(),
                        threeMonthReturnRate = response.threeMonthReturnRate?.toDoubleOrNull(),
                        yearToDateReturnRate = response.yearToDateReturnRate?.toDoubleOrNull(),
                        oneYearReturnRate = response.oneYearReturnRate?.toDoubleOrNull(),
                        sinceInceptionReturnRate = response.sinceInceptionReturnRate?.toDoubleOrNull()
                    )
                }
            }

        return@withContext repositoryData
    }


    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_150258983.getCacheKey()
    }

    /**
     * Passes the element class explicitly because the List type argument is erased at runtime.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno150258983>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno150258983::class.java),
            lastPeriod = CACHE_HOURS,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Must use the same key and ListOf element type as setCacheData to read the stored list back
     * as List<Dtno150258983>.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno150258983>? {
        return cacheSource.getExpirable<List<Dtno150258983>>(
            cacheKey,
            type = ListOf(Dtno150258983::class.java)
        )
    }
}

/**
 * 依 @SerializedName 對應 DTNO 欄位標題，將每列資料轉為 [T]。
 */
private inline fun <reified T : Any> DtnoData.decodeToDataList(gson: Gson): List<T> {
    // Maps each column title to its position in a row. The lookups below use it for both primary
    // and alternate names.
    val titleIndexMapping = getTitleIndexMapping()
    val kClass = T::class
    // Throws IllegalArgumentException when T has no primary constructor. isAccessible lets a
    // non-public constructor still be called.
    val constructor = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // Pairs each constructor parameter, in declaration order, with its erased class and a column
    // index. A field lacking @SerializedName fails fast with the message below.
    val parameterTypeIndices = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
            "Field ${field.name} not set the @SerializedName."
        }
        // 找不到對應標題時以 -1 表示，取值時得到 null
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // jvmErasure drops nullability and type arguments, so a String? parameter compares equal
        // to String::class.
        parameter.type.jvmErasure to index
    }
    // A null data list yields an empty list, and a null row gives null for every argument.
    return data?.map { row ->
        val arguments = parameterTypeIndices.map { (parameterClass, index) ->
            val value = row?.getOrNull(index)
            // Strings pass through untouched. Other types are parsed by Gson, for example "12" to
            // 12 for an Int, and Gson returns null for null input.
            if (parameterClass == String::class) value else gson.fromJson(value, parameterClass.java)
        }
        // Arguments are spread in the same order as the parameter list built above.
        constructor.call(*arguments.toTypedArray())
    }.orEmpty()
}
