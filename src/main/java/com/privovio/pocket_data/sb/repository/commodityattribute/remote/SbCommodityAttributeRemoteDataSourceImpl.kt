/*
 * Fetches three commodity datasets from the real-time after-market service (an update tag,
 * per-commodity currencies and per-commodity attributes) and turns the returned rows into response
 * models. Each public method switches to the compute dispatcher and calls getDtno with a fixed
 * number and GroupFlds string. It unwraps the Result with getOrThrow and converts the rows through
 * the private mapDtnoData extension. runCatching turns any exception from the fetch, the unwrap or
 * the mapping into a failed Result. mapDtnoData uses Kotlin reflection to fill each DTO's primary
 * constructor from the columns named by its @SerializedName fields.
 */
package com.privovio.pocket_data.sb.repository.commodityattribute.remote

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.getattribute.data.SbGetCommodityAttributeDtno
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.getattribute.data.SbGetCommodityAttributeRes
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.getcurrency.data.SbGetCommodityCurrencyDtno
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.getcurrency.data.SbGetCommodityCurrencyRes
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.getupdatetime.data.SbGetCommodityAttributeUpdateTimeDtno
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.getupdatetime.data.SbGetCommodityAttributeUpdateTimeRes
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class SbCommodityAttributeRemoteDataSourceImpl(
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbCommodityAttributeRemoteDataSource {

    /**
     * Only the first mapped row is read; with no rows the call still succeeds, carrying a null
     * updateTag.
     */
    override suspend fun getUpdateTime(): Result<SbGetCommodityAttributeUpdateTimeRes> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                realTimeAfterMarketWeb.getDtno(
                    46236457,
                    "GroupFlds=2|M,3|G;SPMode=0;DTMode=0;",
                    "",
                    "",
                    0L
                ).getOrThrow().mapDtnoData<SbGetCommodityAttributeUpdateTimeDtno>(gson).firstOrNull()?.let {
                    SbGetCommodityAttributeUpdateTimeRes(updateTag = it.updateTag)
                } ?: SbGetCommodityAttributeUpdateTimeRes(updateTag = null)
            }
        }

    override suspend fun getCurrencyData(): Result<SbGetCommodityCurrencyRes> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val data = realTimeAfterMarketWeb.getDtno(
                    46695915,
                    "GroupFlds=-1|G,2|G;SPMode=0;DTMode=0;",
                    "",
                    "",
                    0L
                ).getOrThrow().mapDtnoData<SbGetCommodityCurrencyDtno>(gson).map {
                    // Null ids and currencies become empty strings, so every row produces an entry
                    // even when its columns are absent.
                    SbGetCommodityCurrencyRes.CommodityCurrency(
                        commodityId = it.commodityId.orEmpty(),
                        currency = it.currency.orEmpty()
                    )
                }
                SbGetCommodityCurrencyRes(data)
            }
        }

    override suspend fun getAttributeData(): Result<SbGetCommodityAttributeRes> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // buyLimit and tradeState are converted through the companion valueOf functions
                // only when non-null; if a conversion throws, runCatching fails the whole call.
                val data = realTimeAfterMarketWeb.getDtno(
                    46189545,
                    "GroupFlds=-1|G,5|G,9|G,10|G,11|G,15|G,16|G,17|G;SPMode=0;DTMode=0;",
                    "",
                    "",
                    0L
                ).getOrThrow().mapDtnoData<SbGetCommodityAttributeDtno>(gson).map { attributeDtno ->
                    SbGetCommodityAttributeRes.CommodityAttribute(
                        id = attributeDtno.commodityId.orEmpty(),
                        buyLimit = attributeDtno.buyLimit?.let { SbGetCommodityAttributeRes.BuyLimit.Companion.valueOf(it) },
                        tradingState = attributeDtno.tradeState?.let { SbGetCommodityAttributeRes.TradingState.Companion.valueOf(it) },
                        isRegularQuota = attributeDtno.isRegularQuota,
                        isMarginPurchase = attributeDtno.isMarginPurchase,
                        isOddLot = attributeDtno.isOddLot,
                        isFrenchTFF = attributeDtno.isFrenchTFF,
                        isItalyTFF = attributeDtno.isItalyTFF,
                    )
                }
                SbGetCommodityAttributeRes(data)
            }
        }
}

/**
 * Maps each data row onto [T] through its primary constructor, matching every constructor
 * parameter to a column by the @SerializedName (or its alternates) of the backing field.
 * Non-String values are parsed with [gson]; unmatched columns read as index -1.
 */
private inline fun <reified T : Any> DtnoData.mapDtnoData(gson: Gson): List<T> {
    // The lookups below treat this as a map from column title to the position of that column in
    // each row.
    val titleIndexMapping = getTitleIndexMapping()
    val targetClass = T::class
    // Throws when T has no primary constructor; inside the callers' runCatching this becomes a
    // failed Result.
    val constructor = requireNotNull(targetClass.primaryConstructor)
    // Allows call() to invoke a constructor that is not public.
    constructor.isAccessible = true
    val propertiesByName = targetClass.memberProperties.associateBy { it.name }
    // Pairs come out in constructor parameter order, which the positional spread into call() at
    // the end relies on.
    val columns = constructor.parameters.mapNotNull { parameter ->
        propertiesByName[parameter.name]?.javaField?.let { field ->
            val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                "Field ${field.name} not set the @SerializedName."
            }
            // Example: the name "A" is missing and the alternates are ["B", "C"], with "C" at 4,
            // which gives index 4; if none match, the index is -1.
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            // jvmErasure maps a nullable String? to String::class, so the String check during row
            // mapping also covers nullable parameters.
            parameter.type.jvmErasure to index
        }
    }
    // Null data yields an empty list; a null row gives null for every column.
    return data?.map { row ->
        val args = columns.map { (columnClass, index) ->
            val value = row?.getOrNull(index)
            // Strings pass through unchanged; other types are parsed by Gson, for example the text
            // true becomes Boolean true for a Boolean parameter.
            if (columnClass == String::class) value else gson.fromJson(value, columnClass.java)
        }
        // Arguments are passed by position; a value whose type does not fit its parameter makes
        // call() throw.
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
