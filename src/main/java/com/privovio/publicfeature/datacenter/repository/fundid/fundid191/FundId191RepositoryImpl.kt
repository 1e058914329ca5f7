/*
 * Loads company event rows for one stock code from the data service and turns them into FundId191
 * objects. A fetch runs on the compute dispatcher and reads the column titles into a
 * title-to-index map. A reflective helper then builds one FundId191Response per row, and every
 * missing field becomes an empty string. The overrides give CoroutineBaseRepository a cache key
 * per stock code, the fetch, and reads and writes to CacheSource that keep entries for one hour.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid191

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.data.service.DataWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.fundid.fundid191.data.FundId191
import com.privovio.publicfeature.datacenter.repository.fundid.response.FundId191Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class FundId191RepositoryImpl(
    private val dataWeb: DataWeb,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<FundId191>>(),FundId191Repository {
    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.FUND_ID_191.getCacheKey(param)
    }

    override suspend fun getDataFromService(param: String): List<FundId191> {

        // getOrThrow turns a failed service Result into an exception thrown from this method, so
        // no partial list is returned.
        return withContext(dispatcherProvider.compute()) {
            //fetch data
            val sourceFundId191 = dataWeb.getFundIdData(
                fundId = 191,
                commodityId = param,
            ).getOrThrow().let { DtnoData(it.title, it.data) }

            // The response classes look up columns by title rather than position, so a change in
            // column order in the service output needs no code change here.
            val titleIndexMapping = sourceFundId191.getTitleIndexMapping()

            //parse data
            val dataCollection = FundId191Response::class
                .parseDtnoDataToDataObject(
                    titleIndexMapping = titleIndexMapping,
                    gson = gson,
                    dtnoDataList = sourceFundId191.data.orEmpty(),
                )

            //mapping data
            dataCollection.map { data ->
                FundId191(
                    stockId = data.stockId.orEmpty(),
                    stockName = data.stockName.orEmpty(),
                    eventDate = data.eventDate.orEmpty(),
                    eventName = data.eventName.orEmpty(),
                    finalShareTransferDate = data.finalShareTransferDate.orEmpty(),
                    suspendShareTransferStartDate = data.suspendShareTransferStartDate.orEmpty(),
                    suspendShareTransferEndDate = data.suspendShareTransferEndDate.orEmpty(),
                    finalShortCoveringDate = data.finalShortCoveringDate.orEmpty(),
                    suspendShortSaleStartDate = data.suspendShortSaleStartDate.orEmpty(),
                    suspendShortSaleEndDate = data.suspendShortSaleEndDate.orEmpty(),
                    shareDividend = data.shareDividend.orEmpty(),
                    cashDividend = data.cashDividend.orEmpty(),
                    shareDividendPaymentDate = data.shareDividendPaymentDate.orEmpty(),
                    cashDividendPaymentDate = data.cashDividendPaymentDate.orEmpty()
                )
            }
        }
    }

    /**
     * The expiry counts from this write, so a list is kept for one hour after the last successful
     * fetch.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<FundId191>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(FundId191::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<FundId191>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(FundId191::class.java)
        )
    }
}

/**
 * 依據建構子參數欄位上的@SerializedName(含alternate)找出對應的欄位索引,
 * 將每一列資料轉成對應物件;非String型別的欄位以gson轉換。
 */
private inline fun <T : Any> KClass<T>.parseDtnoDataToDataObject(
    titleIndexMapping: Map<String, Int>,
    gson: Gson,
    dtnoDataList: List<List<String>?>,
): List<T> {
    // Throws IllegalArgumentException for a class with no primary constructor. Making the
    // constructor accessible lets response classes keep it private.
    val constructor = requireNotNull(primaryConstructor)
    constructor.isAccessible = true
    val propertyMap = memberProperties.associateBy { it.name }
    // A constructor parameter whose property has no Java backing field is left out of the pairs.
    val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
        val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
        // Every backed field must carry @SerializedName, or parsing stops with an error naming the
        // field.
        val serializedName = requireNotNull(
            field.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${field.name} not set the @SerializedName."
        }
        // The main name wins; otherwise the first alternate found among the titles is used. For
        // example, value "A" with alternates ["B","C"] and titles {"C":4} gives index 4. No match
        // gives -1, so getOrNull yields null for every row.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // A null row gives null for every argument.
    return dtnoDataList.map { row ->
        val args = typeIndexPairs.map { (kClass, index) ->
            val value = row?.getOrNull(index)
            // String cells are passed as they are; other types are parsed by gson, for example
            // "12" becomes 12 for an Int parameter, and a null cell stays null.
            if (kClass == String::class) value else gson.fromJson(value, kClass.java)
        }
        // Arguments are passed by position in the same order as the constructor parameters.
        constructor.call(*args.toTypedArray())
    }
}
