/*
 * Loads one stock's rows for DTNO 50502176 from the remote data source and turns them into a list
 * of Dtno50502176, serving repeat requests from an expiring cache. The overrides plug into
 * CoroutineBaseRepository, which supplies getData. The service path maps raw rows onto
 * Dtno50502176Response by column title using reflection, then parses each text field into Long or
 * Double. The cache path reads and writes whole lists keyed by stock id.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.data.Dtno50502176
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.data.Dtno50502176Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno50502176Response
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

internal class Dtno50502176RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno50502176Request, List<Dtno50502176>>(), Dtno50502176Repository {

    /**
     * The parse work runs on the compute dispatcher. The request string carries stockId and passes
     * fetchCount as DTRange. getOrThrow rethrows a remote failure instead of returning it.
     */
    override suspend fun getDataFromService(param: Dtno50502176Request): List<Dtno50502176> {
        return withContext(dispatcherProvider.compute()) {
            val dataFromService = dtnoRemoteDataSource.getDtno(
                50502176L,
                "AssignID=${param.stockId};MTPeriod=6;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M059;MTDurationOP=2;"
            ).getOrThrow().toMapDtnoResponse<Dtno50502176Response>(gson)

            val result = dataFromService?.map {
                Dtno50502176(
                    foreignInvestorsVolume = it.foreignInvestorsVolume.toDoubleOrNull()?.toLong(),
                    investmentTrustVolume = it.investmentTrustVolume.toDoubleOrNull()?.toLong(),
                    brokerVolume = it.brokerVolume.toDoubleOrNull()?.toLong(),
                    hedgingVolume = it.hedgingVolume.toDoubleOrNull()?.toLong(),
                    selfOwnVolume = it.selfOwnVolume.toDoubleOrNull()?.toLong(),
                    institutionalInvestorsVolume = it.institutionalInvestorsVolume.toDoubleOrNull()?.toLong(),
                    foreignSharePercentage = it.foreignSharePercentage.toDoubleOrNull(),
                    investmentTrustSharePercentage = it.investmentTrustSharePercentage.toDoubleOrNull(),
                    brokerSharePercentage = it.brokerSharePercentage.toDoubleOrNull(),
                    institutionalInvestorsSharePercentage = it.institutionalInvestorsSharePercentage.toDoubleOrNull(),
                    foreignShare = it.foreignShare.toDoubleOrNull()?.toLong(),
                    investmentTrustShare = it.investmentTrustShare.toDoubleOrNull()?.toLong(),
                    brokerShare = it.brokerShare.toDoubleOrNull()?.toLong(),
                    institutionalInvestorsShare = it.institutionalInvestorsShare.toDoubleOrNull()?.toLong(),
                    yyyyMMddDate = it.date,

                    )
            } ?: emptyList()
            return@withContext result
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno50502176Request,
        cacheKey: String
    ): List<Dtno50502176>? {
        // The cache key ignores fetchCount, so the stored list may be longer or shorter than this
        // request needs.
        val cacheData = super.getDataFromCache(param, cacheKey)
        // Elvis binds tighter than <, so a missing entry counts as size 0. For example, 10 cached
        // rows with fetchCount 20 gives null, while 30 cached rows gives the first 20.
        return if (cacheData?.size ?: 0 < param.fetchCount) {
            null
        } else {
            cacheData?.take(param.fetchCount)
        }
    }

    override fun getCacheKey(param: Dtno50502176Request): String {
        // Requests for the same stock with different counts share this one key.
        return CacheKeyCollection.DTNO_50502176.getCacheKey(param.stockId)
    }

    /**
     * ListOf gives the element class so the stored list can be rebuilt as Dtno50502176 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno50502176>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno50502176::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno50502176>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno50502176::class.java))
    }
}

/**
 * Maps the DTNO rows to [T] by matching each constructor field's @SerializedName
 * (or its alternates) to a column title; unmatched fields read column -1, i.e. null.
 */
private inline fun <reified T : Any> DtnoData.toMapDtnoResponse(gson: Gson): List<T>? {
    val titleIndexMapping = getTitleIndexMapping()
    val kClass = T::class
    // Throws IllegalArgumentException if T has no primary constructor.
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Lets call() invoke a constructor that is not public.
    constructor.isAccessible = true
    val propertiesByName: Map<String, KProperty1<T, *>> = kClass.memberProperties.associateBy { it.name }
    // Keeps constructor parameter order, which the positional call at the end relies on. A
    // parameter with no member property or backing field is dropped here.
    val typeIndexes: List<Pair<KClass<*>, Int>> = constructor.parameters.mapNotNull { parameter ->
        val property = propertiesByName[parameter.name] ?: return@mapNotNull null
        val javaField = property.javaField ?: return@mapNotNull null
        // Every matched field must carry @SerializedName, otherwise this throws with the field
        // name in the message.
        val serializedName = requireNotNull(
            javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
        ) {
            "Field ${javaField.name} not set the @SerializedName."
        }
        // Example: the value "X" is not a title and the alternates are ["Y", "Z"] with "Y" at
        // column 3, so the index is 3. If no name matches, the index is -1.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        // Erasure drops nullability and generics, so String? gives String::class.
        parameter.type.jvmErasure to index
    }
    // A null data list returns null. A null row makes every value null.
    return data?.map { row ->
        val args = typeIndexes.map { (type, index) ->
            val value = row?.getOrNull(index)
            // Column -1 gives a null value through getOrNull. String columns pass through as they
            // are, and other types are parsed by Gson from the cell text, which yields null for
            // null text.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Arguments are spread in parameter order into the primary constructor.
        constructor.call(*args.toTypedArray())
    }
}
