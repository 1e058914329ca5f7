/*
 * Fetches the raw 65662346 data set from the remote source and maps each row into a
 * Dtno65662346Response by reflection, then into Dtno65662346 domain objects. Columns are matched
 * to constructor parameters through the data set's title index mapping and each property's
 * @SerializedName value or its alternates. The other overrides read and write the result in the
 * cache source under one fixed key, using the same list type descriptor in both directions.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65662346

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65662346.data.Dtno65662346
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65662346.data.Dtno65662346Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno65662346Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so a different one can be passed
 * in to control where the fetch runs.
 */
class Dtno65662346RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno65662346Request, List<Dtno65662346>>(), Dtno65662346Repository {


    override suspend fun getDataFromService(param: Dtno65662346Request): List<Dtno65662346> {
        // The remote call, the reflection and the parsing all run on the io dispatcher, and
        // getOrThrow turns a failed remote Result into a thrown exception here.
        return withContext(dispatcherProvider.io()) {
            //取得 DTNO 原始資料
            val dataSet = dtnoRemoteDataSource.getDtno(
                dtno = 65662346,
                "SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()

            //取得 DTNO Response 回傳值的 Title index mapping
            val titleIndexMapping = dataSet.getTitleIndexMapping()

            // get primary constructor of target class
            val constructor = requireNotNull(Dtno65662346Response::class.primaryConstructor)
            // Making the constructor accessible lets the call below invoke it even if it is not
            // public.
            constructor.isAccessible = true

            //取得 class 所有的 "成員屬性" 用於取得 @SerializedName
            val memberPropertiesMapping: Map<String?, KProperty1<Dtno65662346Response, *>> =
                Dtno65662346Response::class.memberProperties.associateBy { it.name }

            //取得 constructor 參數對應的欄位 index
            val argumentsIndex = constructor.parameters.mapNotNull { kParameter ->

                //constructor 參數名稱
                val parameterName = kParameter.name ?: return@mapNotNull null

                //取得 constructor 參數對應的成員屬性 (取得屬性會有 @SerializedName)
                val property: KProperty1<Dtno65662346Response, *> =
                    memberPropertiesMapping[parameterName] ?: return@mapNotNull null

                //取得成員屬性對應的 Java 變數
                val field = property.javaField ?: return@mapNotNull null

                //取得成員屬性對應的 @SerializedName
                val serializedName = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")

                //取得 K class
                val kClass: KClass<*> = kParameter.type.jvmErasure

                //取得對應的 index 和 kClass
                return@mapNotNull if (titleIndexMapping.containsKey(serializedName.value)) {
                    // The primary serialized name wins when the data set has a title with that
                    // exact name.
                    titleIndexMapping[serializedName.value]!! to kClass
                } else if (serializedName.alternate.any(titleIndexMapping::containsKey)) {
                    // Otherwise the first alternate name that is a title supplies the index, and
                    // the any() check above guarantees firstNotNullOf finds one. For example, with
                    // alternates B and C and only C present, C's column is used.
                    serializedName.alternate.firstNotNullOf(titleIndexMapping::get) to kClass
                } else {
                    -1 to kClass
                }
            }
            //轉換後的 DTNO data
            val response = dataSet.data?.map { ds ->
                val arguments = argumentsIndex.map { (index, kClass) ->
                    val jsonString = ds?.getOrNull(index)
                    // String parameters take the cell text as is, and other types are parsed from
                    // the cell as JSON by Gson. An index of -1, or a row shorter than the index,
                    // makes getOrNull give null for that cell.
                    when (kClass) {
                        String::class -> {
                            jsonString
                        }
                        else -> {
                            gson.fromJson(jsonString, kClass.java)
                        }
                    }
                }.toTypedArray()
                // Arguments are passed by position, so argumentsIndex must stay in the
                // constructor's parameter order.
                constructor.call(*arguments)
            } ?: emptyList()

            //轉換成對應的資料
            response.mapNotNull { dtnoResponse ->
                val stockId = dtnoResponse.stockId ?: return@mapNotNull null
                // Rows without a stock id are dropped, and the name falls back to the id. Numeric
                // text that fails to parse becomes null, so "3.5" gives 3.5 while "-" gives null.
                Dtno65662346(
                    stockId = stockId,
                    stockName = dtnoResponse.stockName ?: stockId,
                    yieldRate = dtnoResponse.yieldRate?.toDoubleOrNull(),
                    yieldRate5Year = dtnoResponse.yieldRate5Year?.toDoubleOrNull(),
                    cashDividend = dtnoResponse.cashDividend?.toDoubleOrNull(),
                    stockDividend = dtnoResponse.stockDividend?.toDoubleOrNull(),
                    cashDividendContinueN = dtnoResponse.cashDividendContinueN?.toIntOrNull(),
                    marketValue100Million = dtnoResponse.marketValue100Million?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * The key ignores param, so every request shares one cache entry.
     */
    override fun getCacheKey(param: Dtno65662346Request): String {
        return CacheKeyCollection.DTNO_65662346.getCacheKey()
    }

    /**
     * ListOf wraps the element class so the cache can restore a typed list, and setCacheData uses
     * the same descriptor.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno65662346>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno65662346::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno65662346>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno65662346::class.java))
    }
}
