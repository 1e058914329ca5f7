/*
 * Fetches one remote table for an ID and turns each row into a Dtno120168031 with empty-string
 * defaults. The columns are matched to the response class's constructor by reflection. Each
 * constructor parameter's @SerializedName value, or an alternate, is looked up in the table's
 * title-to-index map, so the column order in the reply does not matter. Results are cached under a
 * key built from the ID and expire after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno120168031

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno120168031.data.Dtno120168031
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno120168031Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * 財務資訊 法說會公告、增資新股、庫藏股、股份轉換、月營收公告、財報公告、股份轉讓方式、庫藏股最低轉讓價
 */
class Dtno120168031RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno120168031Repository,
    CoroutineBaseRepository<String, List<Dtno120168031>>() {

    /**
     * All parsing and reflection runs on the compute dispatcher.
     */
    override suspend fun getDataFromService(param: String): List<Dtno120168031> = withContext(dispatcherProvider.compute()) {
        val assignID = param
        // The caller's param is placed verbatim as AssignID; the other settings are fixed for this
        // table.
        val dataMemo =
            "AssignID=$assignID;DTMode=0;DTRange=250;DTOrder=1;MajorTable=M720;MTPeriod=0;"

        // A failed remote result is rethrown here, so no cache write or partial list follows.
        val dtnoResultData: DtnoData = dtnoRemoteDataSource.getDtno(
            120168031L,
            dataMemo
        ).getOrThrow()

        //找到目前儲存到欄位的順序
        val titleIndexMap = dtnoResultData.titleIndexMapping
        // Made accessible so the constructor can be called even when it is not public.
        val constructorParams = requireNotNull(Dtno120168031Response::class.primaryConstructor).apply {
            isAccessible = true
        }
        // Name lookup links each constructor parameter to its property, whose backing field
        // carries the annotation.
        val nameToProp = Dtno120168031Response::class.memberProperties.associateBy { it.name }

        // Produces, in constructor order, each argument's erased type and the column index to read
        // it from.
        val constructorArgs: List<Pair<KClass<*>, Int>> = constructorParams.parameters.mapNotNull { kParam ->
            val prop = nameToProp[kParam.name] ?: return@mapNotNull null
            val field = prop.javaField ?: return@mapNotNull null
            // A matched field without @SerializedName aborts the whole fetch with
            // IllegalArgumentException.
            val sn = field.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ?: throw IllegalArgumentException(
                    "Field ${field.name} not set the @SerializedName."
                )
            val mainOrder = titleIndexMap[sn.value]
            // The primary name wins; otherwise alternates are tried in declared order. For
            // example, a missing primary name with the second alternate titled at column 3 gives
            // 3. No match gives -1, which getOrNull turns into a null cell.
            val index = mainOrder ?: sn.alternate.asIterable().firstNotNullOfOrNull { alternate ->
                titleIndexMap[alternate]
            } ?: -1
            kParam.type.jvmErasure to index
        }

        // A null data list yields an empty result, and a null row gives null for every argument.
        return@withContext dtnoResultData.data?.map { data ->
            constructorArgs
                .map { (kclass, index) ->
                    data?.getOrNull(index).let { json ->
                        if (kclass != String::class) {
                            // Non-String parameters are parsed from the cell text by Gson, and a
                            // null cell stays null.
                            gson.fromJson(json, kclass.java)
                        } else {
                            json
                        }
                    }
                }.toTypedArray()
        }?.map { args ->
            constructorParams.call(*args)
        }?.map {
            // Null response fields become empty strings, so callers never see nulls in this model.
            Dtno120168031(
                date = it.date.orEmpty(),
                legalPersonMeeting = it.legalPersonMeeting.orEmpty(),
                capitalIncreaseNewStock = it.capitalIncreaseNewStock.orEmpty(),
                treasuryStock = it.treasuryStock.orEmpty(),
                shareTransfer = it.shareTransfer.orEmpty(),
                monthlyRevenueAnnouncement = it.monthlyRevenueAnnouncement.orEmpty(),
                financialStatementAnnouncement = it.financialStatementAnnouncement.orEmpty(),
                shareTransferMethod = it.shareTransferMethod.orEmpty(),
                treasuryStockLowestPrice = it.treasuryStockLowestPrice.orEmpty()
            )
        } ?: emptyList()
    }

    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_120168031.getCacheKey(param)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno120168031>) {
        // The ListOf token keeps the element type so the list can be read back as Dtno120168031
        // items; entries live one hour.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno120168031::class.java), 1L, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno120168031>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno120168031::class.java))
    }
}
