/*
 * Fetches dataset 43456965 from the remote source, maps its titled columns onto
 * Dtno43456965Response by reflection, and converts each row into Dtno43456965 with numeric
 * parsing. getDataFromService does the fetch and mapping on the compute dispatcher. getCacheKey,
 * setCacheData and getCachedData give the base repository a fixed key and a list entry in
 * cacheSource that expires after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno43456965

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno43456965.data.Dtno43456965
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno43456965Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno43456965RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno43456965>>(), Dtno43456965Repository {

    override suspend fun getDataFromService(): List<Dtno43456965> {
        // All parsing and reflection run on the compute dispatcher, so a caller on the main thread
        // is not blocked by them.
        return withContext(dispatcherProvider.compute()) {
            val content =
                "GroupFlds=-1|G|D,2|G,3|G,4|G,5|G,6|G,8|G,12|G,13|G,14|G,15|G,16|G,17|G;AssignID=TX;MTPeriod=0;DTMode=0;DTRange=2;DTOrder=1;MajorTable=M097;"
            // getOrThrow rethrows a failed fetch, so the error leaves this method instead of
            // producing an empty list.
            val response = dtnoRemoteDataSource.getDtno(43456965L, content).getOrThrow()
            val index = response.getTitleIndexMapping()
            val primaryConstructor = Dtno43456965Response::class
                .primaryConstructor
                ?.also { it.isAccessible = true }
                ?: throw IllegalArgumentException("Required value was null.")
            // 包成 ClassName to Index
            val memberProperty =
                Dtno43456965Response::class.memberProperties.associateBy { it.name }
            // For each constructor parameter, in declaration order, this pairs the parameter's
            // erased class with a column index taken from its field's @SerializedName; a field
            // without the annotation throws.
            val classAndIndex = primaryConstructor.parameters.mapNotNull { param ->
                memberProperty[param.name]?.let { prop ->
                    prop.javaField?.let { field ->
                        val title =
                            field.annotations.filterIsInstance<SerializedName>()
                                .firstOrNull() ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                        // The index lookup tries the annotation value first, then each alternate
                        // in order; if none is found it falls back to -1.
                        param.type.jvmErasure to
                                (
                                        index[title.value] ?: title.alternate.firstNotNullOfOrNull {
                                            // With -1, getOrNull returns null, so a missing column
                                            // turns into a null argument rather than an exception.
                                            index[it]
                                        } ?: -1)
                    }
                }
            }
            // 組成資料
            val datum = response.data?.map { data ->
                val data2Json = classAndIndex.map { (claxx, index) ->
                    val dataString = data?.getOrNull(index)
                    // String columns are passed through unchanged; any other type is parsed from
                    // the cell text with gson.
                    when (claxx) {
                        String::class -> dataString
                        else -> gson.fromJson(dataString, claxx.java)
                    }
                }
                // Arguments are spread in the same order as the constructor parameters because
                // classAndIndex was built from them in that order.
                primaryConstructor.call(*data2Json.toTypedArray())
            } ?: emptyList()
            // 回傳另一個資料類別
            datum.map { response ->
                Dtno43456965(
                    date = response.date.orEmpty(),
                    openInterest = response.openInterest?.toIntOrNull(),
                    foreignInvestmentOpenInterest = response.foreignInvestmentOpenInterest?.toIntOrNull(),
                    investmentBankOpenInterest = response.investmentBankOpenInterest?.toIntOrNull(),
                    dealerOpenInterest = response.dealerOpenInterest?.toIntOrNull(),
                    topTenOpenInterest = response.topTenOpenInterest?.toIntOrNull(),
                    specialLegalOpenInterest = response.specialLegalOpenInterest?.toIntOrNull(),
                    retailInvestorOpenInterest = response.retailInvestorOpenInterest?.toIntOrNull(),
                    foreignInvestmentOption = response.foreignInvestmentOption?.toIntOrNull(),
                    investmentBankOption = response.investmentBankOption?.toIntOrNull(),
                    dealerOption = response.dealerOption?.toIntOrNull(),
                    pCRatioOption = response.pCRatioOption?.toDoubleOrNull() ?: Double.NaN,
                    vix = response.vix?.toDoubleOrNull() ?: Double.NaN,
                )
            }
        }
    }

    /**
     * One fixed key is used, so every call shares a single cache entry.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_43456965.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno43456965>) {
        // ListOf keeps the element type so the stored list can be read back as Dtno43456965 items;
        // the entry lasts one hour.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno43456965::class.java), 1L, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno43456965>? {
        // Reads the entry with the same key and type token that setCacheData uses.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno43456965::class.java))
    }
}
