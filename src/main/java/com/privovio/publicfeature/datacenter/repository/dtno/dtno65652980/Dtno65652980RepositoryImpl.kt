/*
 * Fetches dataset 65652980 for one stock from the remote data source and caches the result under a
 * key built from that stock ID. The cache hooks and getDataFromService override
 * CoroutineBaseRepository. On the IO dispatcher, the response's column titles are mapped to row
 * indexes. Reflection on Dtno65652980Response then pairs each constructor parameter with a column
 * through its @SerializedName name or alternates, and builds one response object per row. Its text
 * fields are then converted into typed Dtno65652980 values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65652980

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65652980.data.Dtno65652980
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65652980.data.Dtno65652980Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno65652980Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno65652980RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno65652980Request, List<Dtno65652980>>(),
    Dtno65652980Repository {

    /**
     * The key depends only on stockId, so requests with the same stockId share one cache entry.
     */
    override fun getCacheKey(param: Dtno65652980Request): String {
        return CacheKeyCollection.DTNO_65652980.getCacheKey(param.stockId)
    }
    /**
     * ListOf(Dtno65652980::class.java) supplies the element type so the cached list can be read
     * back with its generic type, and setCacheData passes the same token.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno65652980>? {
        return cacheSource.getExpirable<List<Dtno65652980>>(cacheKey, ListOf(Dtno65652980::class.java))
    }
    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno65652980>
    ) = cacheSource.putExpirable(cacheKey, data, ListOf(Dtno65652980::class.java))

    override suspend fun getDataFromService(
        param: Dtno65652980Request
    ): List<Dtno65652980> = withContext(dispatcherProvider.io()) {
        // getOrThrow turns a failed Result from the data source into a thrown exception.
        val getDtnoResponse = dtnoRemoteDataSource.getDtno(
            65652980,
            "SPMode=1;HideDTField=0;DTMode=0;",
            param.stockId,
        ).getOrThrow()
        // titleMapping maps each column title to the index of that column within every data row.
        val titleMapping = getDtnoResponse.getTitleIndexMapping()

        // 取得主建函數
        val constructor: KFunction<Dtno65652980Response> =
            Dtno65652980Response::class.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")

        // 設定建構子的可訪問性
        constructor.isAccessible = true

        // 提取所需要的屬性
        val memberProperties = Dtno65652980Response::class.memberProperties

        // 構造屬性值映射表(屬性名字 => 屬性)
        val propertyMap = mutableMapOf<String, KProperty1<Dtno65652980Response, *>>()
        // Indexing properties by name lets each constructor parameter reach its backing Java
        // field, where the @SerializedName annotation is read.
        memberProperties.forEach { property ->
            propertyMap[property.name] = property
        }

        // 準備建構參數
        val indexTypeList = constructor.parameters.mapNotNull { parameter ->
            propertyMap[parameter.name]?.javaField?.let { field ->
                field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
            }?.let { serializedName ->
                titleMapping[serializedName.value]?.let { index ->
                    parameter.type.jvmErasure to index
                } ?: run {
                    // If the main serialized name is not among the titles, the first alternate
                    // that is present is used; if none match, the index is -1, getOrNull(-1)
                    // yields null, and that argument is built from a null cell.
                    val alternateIndex = serializedName.alternate.firstNotNullOfOrNull { name ->
                        titleMapping[name]
                    } ?: -1
                    // The erased class is kept with the index so each cell can later be converted
                    // to the parameter's declared type.
                    parameter.type.jvmErasure to alternateIndex
                }
            }
        }

        // 構造主建函數所需要的參數
        val response = getDtnoResponse.data?.map { rowData ->
            constructor.call(
                *indexTypeList.map { (type, index) ->
                    val data = rowData?.getOrNull(index)
                    // String parameters receive the raw cell text, and any other type is parsed by
                    // Gson; for example, the cell "12" for an Int parameter becomes 12, and a null
                    // cell gives null.
                    when (type) {
                        String::class -> data
                        else -> gson.fromJson(data, type.java)
                    }
                }.toTypedArray()
            )
        } ?: emptyList()
        response.map {  response ->
            Dtno65652980(
                stockName = response.stockName,
                industryId = response.industryId,
                industryName = response.industryName,
                industryDivisionId = response.industryDivisionId,
                industryDivisionName = response.industryDivisionName,
                capitalStock100Million = response.capitalStock100Million?.toDoubleOrNull(),
                marketValue100Million = response.marketValue100Million?.toDoubleOrNull(),
                listedYear = response.listedYear?.toIntOrNull(),
                highestPrice1y = response.highestPrice1y?.toDoubleOrNull(),
                highestPrice3y = response.highestPrice3y?.toDoubleOrNull(),
                lowestPrice1y = response.lowestPrice1y?.toDoubleOrNull(),
                lowestPrice3y = response.lowestPrice3y?.toDoubleOrNull(),
                maState = response.maState,
                peRatio = response.peRatio?.toDoubleOrNull(),
                estimatePeRatio = response.estimatePeRatio?.toDoubleOrNull(),
                pbRatio = response.pbRatio?.toDoubleOrNull(),
                yearlyRoe = response.yearlyRoe?.toDoubleOrNull(),
                yieldRate = response.yieldRate?.toDoubleOrNull(),
                businessScope = response.businessScope,
                marketId = response.marketId,
                ewmaRate = response.ewmaRate?.toDoubleOrNull(),
                eps = response.eps?.toDoubleOrNull(),
                cashDividend = response.cashDividend?.toDoubleOrNull()
            )
        }
    }
}
