/*
 * Loads rows from the remote dtno source, turns each column into a constructor argument by
 * matching its title to @SerializedName, parses numeric strings to Double, and caches the list
 * with an expiry. getDtnoData hands off to the inherited getData, which this class feeds through
 * getDataFromService and the three cache hooks.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90892086

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90892086.data.Dtno90892086
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno90892086Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.Result
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * [Dtno90892086Repository] 的實作
 */
class Dtno90892086RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno90892086>>(), Dtno90892086Repository {

    override suspend fun getDtnoData() : Result<List<Dtno90892086>>{
        return getData()
    }

    override suspend fun getDataFromService(): List<Dtno90892086> {
        // The fetch, reflective mapping and number parsing all run on the compute dispatcher, not
        // on the caller's.
        return withContext(dispatcherProvider.compute()){
            // getOrThrow rethrows a failed fetch, so an error leaves this method as an exception
            // rather than as an empty list.
            dtnoRemoteDataSource.getDtno(
                90892086,
                "SPMode=1;HideDTField=0;DTMode=0;",
                "",
                "",
                0
            ).getOrThrow().map(gson, Dtno90892086Response::class).map {
                Dtno90892086(
                    commodityId = it.commodityId,
                    commodityName = it.commodityName,
                    foreignNetBuyingAmount = it.foreignNetBuyingAmount?.toDoubleOrNull(),
                    investmentTrustNetBuyingAmount = it.investmentTrustNetBuyingAmount?.toDoubleOrNull(),
                    proprietaryNetBuyingAmount = it.proprietaryNetBuyingAmount?.toDoubleOrNull(),
                    institutionalNetBuyingAmount = it.institutionalNetBuyingAmount?.toDoubleOrNull(),
                    yesterdayInstitutionalNetBuyingAmount = it.yesterdayInstitutionalNetBuyingAmount?.toDoubleOrNull(),
                    institutionalTotalChangePercentage = it.institutionalTotalChangePercentage?.toDoubleOrNull(),
                    summary = it.summary,
                )
            }
        }
    }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_90892086.getCacheKey()

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno90892086>) {
        // Cached lists expire one hour after they are written. ListOf carries the element class so
        // the list can be read back as typed items.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno90892086::class.java), 1, TimeUnit.HOURS)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno90892086>? {
        // Reads with the same ListOf element type that setCacheData writes with, so the two must
        // stay in step.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno90892086::class.java))
    }
}

/**
 * 依建構子參數欄位上的 [SerializedName] 對應 dtno 標題，將每列資料轉成 [kClass] 的物件
 */
private inline fun <T : Any> DtnoData.map(gson: Gson, kClass: KClass<T>): List<T> {
    val titleIndexMapping = this.titleIndexMapping
    // A class with no primary constructor fails here with IllegalArgumentException. isAccessible
    // lets a non-public constructor be called.
    val constructor = requireNotNull(kClass.primaryConstructor)
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // Builds one (type, column index) pair per constructor parameter, in parameter order, which is
    // also the argument order passed to call below. Parameters with no property of the same name
    // are dropped.
    val typeAndIndexList = constructor.parameters.mapNotNull { parameter ->
        val javaField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        // Every mapped field needs @SerializedName; otherwise mapping stops with an error that
        // names the field.
        val serializedName = requireNotNull(
            javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${javaField.name} not set the @SerializedName."
        }
        // 找不到對應標題時索引為 -1，取值會得到 null
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // jvmErasure drops nullability, so a String? parameter yields String::class and the check
        // below matches it.
        parameter.type.jvmErasure to index
    }
    // A null data list gives an empty result, and a null row passes null for every argument.
    return data?.map { row ->
        val arguments = typeAndIndexList.map { (type, index) ->
            val value = row?.getOrNull(index)
            // Strings pass through raw, and other types go through Gson. For example, "12.5" for a
            // Double parameter becomes 12.5, and a null cell stays null.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*arguments.toTypedArray())
    }.orEmpty()
}
