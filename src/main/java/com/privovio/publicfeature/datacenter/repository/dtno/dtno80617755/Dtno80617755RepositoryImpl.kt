/*
 * Fetches one commodity's data table from the remote source, builds a response object for each row
 * by reflection and maps each one to the repository model. Constructor parameters of the response
 * type are matched to table columns through their SerializedName names, and Gson then converts the
 * cell strings. The class supplies the cache key, the service fetch and the cache read and write
 * as hooks for CoroutineBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data.Dtno80617755
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data.Dtno80617755Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data.RepoEtfAttribute
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data.RepoEtfDividendType
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data.RepoEtfMarket
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno80617755Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno80617755RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno80617755Repository, CoroutineBaseRepository<Dtno80617755Request, List<Dtno80617755>>() {
    override fun getCacheKey(param: Dtno80617755Request): String {
        // The key is built from the commodity id alone, so each commodity gets its own cache
        // entry.
        return CacheKeyCollection.DTNO_80617755.getCacheKey(param.commodityId.toString())
    }

    override suspend fun getDataFromService(param: Dtno80617755Request): List<Dtno80617755> =
        withContext(dispatcherProvider.io()) {
            // The request string carries the commodity id as AssignID, and getOrThrow rethrows a
            // failed call so the whole fetch fails.
            val datatableResponse = dtnoRemoteDataSource.getDtno(
                80617755,
                "AssignID=${param.commodityId};MTPeriod=4;DTMode=0;DTRange=2;DTOrder=1;MajorTable=M326;",
                "",
                "",
                0
            ).getOrThrow()
            // The lookups below treat this as a map from column title to column index.
            val titleIndexMapping = datatableResponse.getTitleIndexMapping()

            /**
             * 利用 SerializedName 註解的欄位名稱(含 alternate)找出各建構參數在資料中的索引
             */
            val constructor = requireNotNull(Dtno80617755Response::class.primaryConstructor).apply {
                // This lets the constructor be called by reflection even when it is not public.
                isAccessible = true
            }
            // Properties are keyed by name so each constructor parameter can find its property
            // under the same name.
            val memberProperties = Dtno80617755Response::class.memberProperties.associateBy { it.name }
            val propertyAndType = constructor.parameters.mapNotNull { parameter ->
                val property = memberProperties[parameter.name] ?: return@mapNotNull null
                val field = property.javaField ?: return@mapNotNull null
                // A mapped field without SerializedName stops the whole fetch with an exception.
                val annotation = field.annotations.filterIsInstance<SerializedName>().firstOrNull() ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary name is tried first, then each alternate in order. For example, if
                // the primary title is absent and the first alternate sits in column 3, the index
                // is 3. If nothing matches, the index is -1, so getOrNull yields null for that
                // cell.
                val index = titleIndexMapping[annotation.value]
                    ?: (annotation.alternate.firstNotNullOfOrNull { titleIndexMapping[it] } ?: -1)
                // The erased class, for example Int for Int?, is paired with the index in
                // constructor-parameter order, and that order is what the spread call below relies
                // on.
                parameter.type.jvmErasure to index
            }

            // A null data list gives an empty result, and a null row gives null for every cell.
            datatableResponse.data?.map { list ->
                val paramValue = propertyAndType.map { (type, index) ->
                    val value = list?.getOrNull(index)
                    /**
                     * type 為 String 時直接使用原始值，不經 gson 解析
                     */
                    if (type == String::class) {
                        value
                    } else {
                        // A cell "12" with type Int becomes 12, and a null cell gives null.
                        gson.fromJson(value, type.java)
                    }
                }.toTypedArray()
                // The values are passed positionally, so their order must match the constructor's
                // parameters.
                constructor.call(*paramValue)
            }.orEmpty().map {
                Dtno80617755(
                    /**
                     * 資產類別
                     */
                    category1 = it.category1.orEmpty(),
                    /**
                     * ETF類別
                     */
                    category2 = it.category2.orEmpty(),
                    /**
                     * 投資市場
                     */
                    market = RepoEtfMarket.valueOf(it.market),
                    /**
                     * 資產種類說明
                     */
                    assetsType = it.assetsType.orEmpty(),
                    /**
                     * 是否為新興市場型基金
                     */
                    isEmergingMarket = isEmergingMarket(it),
                    /**
                     * 投資區域說明
                     */
                    targetArea = it.targetArea.orEmpty(),
                    /**
                     * 債券類型說明
                     */
                    bondType = it.bondType.orEmpty(),
                    /**
                     * 操作型態
                     */
                    operationType = it.operationType.orEmpty(),
                    /**
                     * 商品保本說明
                     */
                    commodityType = it.commodityType.orEmpty(),
                    /**
                     * 股利發放類型
                     */
                    dividendType = RepoEtfDividendType.valueOf(it.dividendType),
                    /**
                     * 各法說明
                     */
                    attribute = RepoEtfAttribute.valueOf(it.attribute),
                    /**
                     * 是否為槓桿型商品
                     */
                    isLeveragedCommodity = isLeveragedCommodity(it),
                )
            }
        }

    private fun isEmergingMarket(response: Dtno80617755Response): Boolean {
        // Only text that parses to the integer 1 counts: "1" gives true, while "0", "Y", blank or
        // null give false.
        return response.isEmergingMarket?.toIntOrNull() == 1
    }

    private fun isLeveragedCommodity(response: Dtno80617755Response): Boolean {
        return response.isLeveragedCommodity?.toIntOrNull() == 1
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno80617755>? {
        // The reader and the writer use the same ListOf element type, so a read decodes the same
        // shape that was written.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno80617755::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno80617755>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno80617755::class.java))
    }
}
