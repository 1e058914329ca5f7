/*
 * Fetches one DTNO table for a given ID and turns its rows into a summary of holdings for the
 * newest month, with per-stock changes against the month before. It also provides a cache key and
 * an expiring cache read and write for that summary. Rows are mapped onto Dtno9073171Response by
 * reflection, using each constructor parameter's @SerializedName to find its column index in the
 * response titles. Those rows are then grouped by month, and the newest month is compared with the
 * month just before it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9073171

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9073171.data.Dtno9073171
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9073171.data.Dtno9073171FundHeldStock
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno9073171Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno9073171RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, Dtno9073171>(), Dtno9073171Repository {
    /**
     * Runs on the compute dispatcher. A failed remote call throws from getOrThrow instead of
     * returning a partial result.
     */
    override suspend fun getDataFromService(param: String): Dtno9073171 {
        return withContext(dispatcherProvider.compute()) {
            // The whole request configuration is sent as one semicolon-separated option string,
            // with the caller's param filled in as AssignID.
            val optionText = "AssignID=$param;DTMode=0;DTRange=2;DTOrder=1;MajorTable=M048;MTPeriod=2;"
            val response = dtnoRemoteDataSource.getDtno(9073171, optionText).getOrThrow()
            val titleIndexMap = response.titleIndexMapping
            // 解析元件
            val responseInstance = Dtno9073171Response::class
            // isAccessible is set so the constructor can still be called if it is not public.
            val primaryConstructor = responseInstance.primaryConstructor!!.apply { isAccessible = true }
            // Properties are keyed by name so each constructor parameter can find its backing
            // field and annotation.
            val properties = responseInstance.memberProperties.associateBy { it.name }

            // 取得度量器
            val data90723684List = primaryConstructor
                // 取得構造函數的參數列表 前置作業
                .parameters
                .mapNotNull { parameter ->
                    // 取得屬性
                    val property = properties[parameter.name] ?: return@mapNotNull null
                    // 取得字段
                    val field = property.javaField ?: return@mapNotNull null
                    // 取得字段上的 SerializedName 標籤
                    val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                        ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                    // 找到主名稱的索引
                    val target = serializedName.value
                    // 解析其他可能的名字
                    parameter.type.jvmErasure to (titleIndexMap[target]
                        ?: serializedName.alternate.firstNotNullOfOrNull { alternateName ->
                            titleIndexMap[alternateName]
                        } ?: -1)
                }
                .let { metricList ->
                    response.data?.map { process ->
                        /**
                         * 屬性與參數值對應
                         *
                         * 第一層 map 處理每列數據，一列一列展開
                         * 第二層 map 除存將字串根據型別解析轉換為對應的物件存到 values 中
                         * 第三次 將所有物件丟回給 data class 的構造函式 呼叫回傳一個物件
                         */
                        metricList.map { (kClass, index) ->
                            // 解析不同型別
                            val value = process?.getOrNull(index)
                            // Any type other than String is parsed from the cell text by Gson, so
                            // "12.5" becomes 12.5 for a Double. A column index of -1 makes
                            // getOrNull return null, and Gson turns a null string into null.
                            if (kClass != String::class) {
                                gson.fromJson(value, kClass.java)
                            } else {
                                value
                            }
                        }.let { values -> primaryConstructor.call(*values.toTypedArray()) }
                    }.orEmpty()
                }
            // Rows are keyed by their yyyyMM month. A row whose date is null or cannot be parsed
            // goes under a null key, and that key is dropped just below.
            data90723684List.groupBy { response ->
                response.date?.tryToParseToTaiwanTime("yyyyMM")
            }.run {
                // The latest month present becomes the reporting month.
                val newly = keys.filterNotNull().maxByOrNull { it.timeInMillis }
                if (newly != null) {
                    // The clone keeps the reporting month unchanged. Subtracting one month gives
                    // the comparison key, for example month M becomes M-1, which must match a key
                    // built from the rows.
                    val lastMonth = newly.clone() as? Calendar
                    lastMonth?.add(Calendar.MONTH, -1)
                    val new = this[newly].orEmpty()
                    val old = lastMonth?.let { this[it] }.orEmpty()
                    // Total assets are read from the first row of the newest month. A missing or
                    // non-numeric value falls back to 0.0.
                    val totalAsset = new.firstOrNull()?.fundTotalAsset?.toDoubleOrNull() ?: 0.0
                    val heldStock = new.map { item ->
                        val theOldSelf = old.firstOrNull { it.stockId == item.stockId }
                        val oldSelfInOld = theOldSelf != null
                        // A non-numeric share count becomes NaN, and NaN.toLong() gives 0 below.
                        val heldThousandShare = item.heldThousandShare?.toDoubleOrNull() ?: Double.NaN
                        // Previous holdings are matched by stockId, taking the first match. With
                        // 1200 held now and 1000 last month, the change is 200. A stock absent
                        // last month gets 0 and isHeldChangedValid false, which separates a new
                        // position from an unchanged one.
                        val changeShare = if (theOldSelf != null) {
                            heldThousandShare - (theOldSelf.heldThousandShare?.toDoubleOrNull() ?: Double.NaN)
                        } else {
                            0.0
                        }
                        Dtno9073171FundHeldStock(
                            stockId = item.stockId.orEmpty(),
                            stockName = item.stockName.orEmpty(),
                            investingPercentage = item.investingPercentage?.toDoubleOrNull() ?: Double.NaN,
                            heldThousandShare = heldThousandShare.toLong(),
                            isHeldChangedValid = oldSelfInOld,
                            heldChanged = changeShare.toLong()
                        )
                    }
                    Dtno9073171(
                        updateDate = newly,
                        totalAssetMillion = totalAsset,
                        fundHeldStocks = heldStock
                    )
                } else {
                    // With no parseable month at all, the result is stamped with the current
                    // Taiwan time, zero assets and no holdings.
                    Dtno9073171(
                        updateDate = getTaiwanTime(),
                        totalAssetMillion = 0.0,
                        fundHeldStocks = emptyList()
                    )
                }
            }
        }
    }

    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_9073171.getCacheKey(param)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: Dtno9073171
    ) {
        // A cached summary expires one hour after it is written.
        cacheSource.putExpirable(cacheKey, data, Dtno9073171::class.java, 1, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): Dtno9073171? {
        return cacheSource.getExpirable(cacheKey, Dtno9073171::class.java)
    }
}
