/*
 * Fetches securities distribution records for one commodity and date range from the remote DTNO
 * source 85920956, and turns them into Dtno85920956 entries that are cached for one hour.
 * getDataFromService builds a parameter string and calls the remote source. It then maps column
 * titles to indexes and builds each Dtno85920956Response by reflection through its primary
 * constructor. Finally it converts each response and drops incomplete rows. The three cache
 * methods share a key made from commodityId and dtRange, and they store and read with the same
 * ListOf element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85920956

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85920956.data.Dtno85920956
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85920956.data.Dtno85920956Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno85920956Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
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
 * 有價證券分配紀錄明細實作
 */
class Dtno85920956RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno85920956Request, List<Dtno85920956>>(), Dtno85920956Repository {


    /**
     * If the remote call fails, getOrThrow rethrows, so the call ends with an exception rather
     * than a partial list. A null data array gives an empty list, and rows that fail convert are
     * left out.
     */
    override suspend fun getDataFromService(param: Dtno85920956Request): List<Dtno85920956> =
        withContext(dispatcherProvider.compute()) {

            // 1) 儲存要傳遞給 API 的輸入參數
            //    例如：商品代號、週期數、日期範圍、資料順序、表格名稱
            val dtParam = "AssignID=${param.commodityId};MTPeriod=4;DTMode=0;" +
                    "DTRange=${param.dtRange};DTOrder=1;" +
                    "MajorTable=M753;"

            // 2) 實際呼叫遠端資料來源並傳入上面的參數
            //    失敗時拋出例外，成功時取得 DtnoData
            val dtnoResponse = dtnoRemoteDataSource.getDtno(
                85920956,
                dtParam
            ).getOrThrow()

            // 3) 將回傳資料的標題索引對應為Map
            val titleIndexMapping = dtnoResponse.getTitleIndexMapping()

            // 4) 反射解析 Dtno85920956Response
            //    建立 Response 物件的屬性與欄位的映射
            val responseClass = Dtno85920956Response::class
            // Arguments are later passed positionally to this constructor, so the mapping below
            // must follow its parameter order.
            val constructor = requireNotNull(responseClass.primaryConstructor) // 取得主要建構函式

            // 設定主要建構函數變成可訪問
            constructor.isAccessible = true

            // Properties are indexed by name so that each constructor parameter can find the field
            // that carries its @SerializedName annotation.
            val propertiesMap = responseClass.memberProperties.associateBy { it.name }
            // Each kept entry pairs the parameter's erased class with a column index, in
            // constructor parameter order.
            val paramMapping = constructor.parameters.mapNotNull {
                val property = propertiesMap[it.name] ?: return@mapNotNull null
                val field = property.javaField ?: return@mapNotNull null
                // A mapped field without @SerializedName stops parsing with an
                // IllegalArgumentException that names the field.
                val serializedName = requireNotNull(
                    field.annotations.firstOrNull { it is SerializedName } as SerializedName?
                ) { "Field ${field.name} not set the @SerializedName." }
                // The primary serialized name is tried first, then each alternate in order, and
                // the first title found wins. When no title matches, the index is -1, and
                // row.getOrNull(-1) yields null for that argument.
                val dataIndex = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                it.type.jvmErasure to dataIndex
            }

            // 5) 透過反射與欄位對應，將資料陣列解析成物件
            //    先把 dtnoResponse.data 裡面的每一行 row 轉換成對應的 Dtno85920956Response 物件
            val dtno85920956Responses = dtnoResponse.data?.map { row ->
                paramMapping.map { (clazz, index) ->
                    // 取得該列資料對應的元素，如果索引不存在則取null
                    val value = row?.getOrNull(index)
                    // String parameters get the raw cell. Other types are parsed by Gson from the
                    // cell text, so a Double parameter reads "1.5" as 1.5.
                    if (clazz == String::class) value else gson.fromJson(value, clazz.java)
                }.toTypedArray().let { params ->
                    // 透過建構函式將解析好的參數傳入，建立物件
                    constructor.call(*params)
                }
            } ?: emptyList()

            // 6) 針對每一個 Dtno85920956Response 物件調用函數將之轉換成 Dtno85920956 , 並過濾掉 null
            dtno85920956Responses
                .mapNotNull { it.convert() }
        }

    /**
     * Returns null, so the row is dropped, when year, lastBuyDate, exDividendDate, payDate,
     * actualDistributionDate or yearMonth is null. Amount and ratio text that does not parse, such
     * as "abc", becomes null without dropping the row.
     */
    private fun Dtno85920956Response.convert(): Dtno85920956? {
        return Dtno85920956(
            year = year ?: return null,
            lastDate = lastBuyDate ?: return null,
            exDividendDate = exDividendDate ?: return null,
            interestDate = payDate ?: return null,
            actualDistributionDate = actualDistributionDate ?: return null,
            amountPerUnit = amountPerUnit?.toDoubleOrNull(),
            dividendIncomeRatio = dividendIncomeRatio?.toDoubleOrNull(),
            interestIncomeRatio = interestIncomeRatio?.toDoubleOrNull(),
            incomeStabilizationFundRatio = incomeStabilizationFundRatio?.toDoubleOrNull(),
            realizedCapitalGainsRatio = realizedCapitalGainsRatio?.toDoubleOrNull(),
            otherIncomeRatio = otherIncomeRatio?.toDoubleOrNull(),
            yearMonth = yearMonth ?: return null,
        )
    }

    /**
     * Both commodityId and dtRange go into the key suffix, so one commodity with two ranges gets
     * two cache entries.
     */
    override fun getCacheKey(param: Dtno85920956Request): String {
        return CacheKeyCollection.DTNO_85920956.getCacheKey("${param.commodityId}_${param.dtRange}")
    }

    /**
     * Entries written here expire one hour after being put.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno85920956>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(Dtno85920956::class.java),
            1,
            TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same ListOf(Dtno85920956) type that setCacheData writes with, under the key
     * from getCacheKey.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno85920956>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno85920956::class.java))
    }
}
