/*
 * Fetches a stock's yearly shareholder-meeting and souvenir rows from the remote table service and
 * turns them into Dtno82623726 models. getDataFromService requests the table and reads each
 * Dtno82623726Response constructor parameter's @SerializedName through reflection to find its
 * column. It then builds one response object per row and converts flag strings and the odd-lot
 * code. The cache overrides key entries by stock id and store the list as expirable cache data.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82623726

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno82623726.data.Dtno82623726
import com.privovio.publicfeature.datacenter.repository.dtno.dtno82623726.data.Dtno82623726Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno82623726Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * 籌碼資訊—集保籌碼：股價—股務
 *
 * @param dtnoRemoteDataSource dtnoRemoteDataSource
 * @param gson gson
 * @param cacheSource cacheSource
 * @param dispatcherProvider dispatcherProvider
 */
class Dtno82623726RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno82623726Request, List<Dtno82623726>>(),
    Dtno82623726Repository {

    override suspend fun getDataFromService(param: Dtno82623726Request): List<Dtno82623726> {
        // The reflection and per-cell parsing below run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // The stock id is concatenated into the query as is, so stockId "2330" yields
            // "AssignID=2330;MTPeriod=4;..." followed by the fixed options.
            val parameters = "AssignID=" + param.stockId +
                ";MTPeriod=4;DTMode=0;DTRange=10;DTOrder=1;MajorTable=M013;"
            // getOrThrow rethrows a failed fetch, so the error leaves getDataFromService as an
            // exception instead of as an empty list.
            val responseBody = dtnoRemoteDataSource.getDtno(82623726L, parameters, "", "", 0L)
                .getOrThrow()
            // 建立table欄位名稱對index 的map
            val titleIndexMapping = responseBody.getTitleIndexMapping()
            // Without a primary constructor no response objects can be built, so this fails at
            // once.
            val primaryConstructor = Dtno82623726Response::class.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")
            // Making the constructor accessible lets call() work even if the constructor is not
            // public.
            primaryConstructor.isAccessible = true
            // dto的類別屬性
            val propertyMap =
                Dtno82623726Response::class.memberProperties.associateBy { it.name }
            // 透過mapping 建立dto所需的參數類別與對應的欄位index
            val dtoParametersTypeAndIndex =
                primaryConstructor.parameters.mapNotNull { kParameter ->
                    val kProperty = propertyMap[kParameter.name] ?: return@mapNotNull null
                    // A parameter without a same-named property, or whose property has no backing
                    // field, is skipped. A field lacking @SerializedName throws instead.
                    val javaField = kProperty.javaField ?: return@mapNotNull null

                    // 取的SerializedName
                    val serializedName = javaField.annotations
                        .filterIsInstance<SerializedName>()
                        .firstOrNull()
                        ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    // 對應的欄位
                    val column = titleIndexMapping[serializedName.value]
                        ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                        ?: -1

                    // A title found under neither the serialized name nor any alternate gives
                    // column -1. getOrNull(-1) later returns null for that parameter.
                    kParameter.type.jvmErasure to column
                }

            // A null data array gives an empty list through orEmpty. A null row makes every cell
            // null.
            val response = responseBody.data
                ?.map { tableColumnCells ->
                    val dtoParameters = dtoParametersTypeAndIndex.map { (clazz, columnIndex) ->
                        val cell = tableColumnCells?.getOrNull(columnIndex)
                        // String parameters take the raw cell text. Any other type is parsed by
                        // Gson, which returns null for a null cell.
                        if (clazz == String::class) {
                            cell
                        } else {
                            gson.fromJson(cell, clazz.java)
                        }
                    }
                    // Arguments are passed by position, relying on the list following
                    // primaryConstructor.parameters order.
                    primaryConstructor.call(*dtoParameters.toTypedArray())
                }
                .orEmpty()

            // hasAnnounced treats anything but the number 1 as false, so "01" gives true and null
            // gives false. The other two flags accept only the exact text "0" or "1": "01" gives
            // null. Odd-lot code "3" maps to AllDeliver.
            response.map { dto ->
                Dtno82623726(
                    /** 年度 */
                    year = dto.year,
                    /** 是否召開股東會 */
                    hasAnnounced = dto.hasAnnounced.transferDtnoDataToBoolean(),
                    /** 是否寄發股東紀念品 */
                    isDeliver = dto.isDeliver.transferDtnoDataToBooleanOrNull(),
                    /** 股東紀念品 */
                    souvenirs = dto.souvenirs,
                    /** 是否寄發零股紀念品通知 */
                    isOddLotSendNotice = dto.isOddLotSendNotice.transferDtnoDataToBooleanOrNull(),
                    /** 零股發給紀念品 enum */
                    oddLotDeliverType = Dtno82623726.OddLotSouvenirsDeliverType.Companion.valueOf(dto.oddLotDeliverType),
                    /** 零股發給紀念品參考條件 */
                    souvenirDeliverCondition = dto.souvenirDeliverCondition,
                    /** 股東會日期 */
                    shareholdersMeetingDate = dto.shareholdersMeetingDate,
                    /** 最後可買進日期 */
                    lastBuyDate = dto.lastBuyDate,
                    /** 股東紀念品寄發公告日期 */
                    announcementDate = dto.announcementDate,
                    /** 預計發放期間 */
                    estimateAnnounceDuration = dto.estimateAnnounceDuration,
                    /** 股務代理機構 */
                    stockTransferAgent = dto.stockTransferAgent
                )
            }
        }
    }

    /**
     * The key depends only on stockId.
     */
    override fun getCacheKey(param: Dtno82623726Request) = CacheKeyCollection.DTNO_82623726.getCacheKey(param.stockId)

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno82623726>) {
        // Storing and reading both use the ListOf(Dtno82623726) type descriptor. The two must stay
        // the same for cached lists to read back.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno82623726::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno82623726>? {
        // A null result is how this method reports that no cached list is available.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno82623726::class.java))
    }

    /** 轉為 0/1 為-> (false/true) */
    private fun String?.transferDtnoDataToBoolean() = this?.toIntOrNull() == 1

    /** 轉為 0/1/null為-> (false/true/null) */
    private fun String?.transferDtnoDataToBooleanOrNull() = when(this){
        "0" -> false
        "1" -> true
        else -> null
    }
}
