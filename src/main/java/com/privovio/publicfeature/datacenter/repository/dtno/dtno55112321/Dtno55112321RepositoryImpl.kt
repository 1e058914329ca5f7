/*
 * Fetches one stock's pattern-signal rows from the remote data source, fills Dtno55112321Response
 * objects by reflection from each row's columns, and converts them into Dtno55112321 records with
 * boolean flags, newest date first. The results are cached under a key built from the stock id. A
 * cached list is returned only when it holds at least fetchCount entries.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno55112321

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno55112321.data.Dtno55112321
import com.privovio.publicfeature.datacenter.repository.dtno.dtno55112321.data.Dtno55112321Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno55112321Response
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
 *
 * @property dtnoRemoteDataSource [DtnoRemoteDataSource]
 * @property gson [Gson]
 * @property cacheSource [CacheSource]
 */
class Dtno55112321RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno55112321Request, List<Dtno55112321>>(), Dtno55112321Repository {

    override suspend fun getDataFromService(param: Dtno55112321Request): List<Dtno55112321> {
        return withContext(dispatcherProvider.compute()) {
            // The query string carries the stock id and fetchCount. getOrThrow rethrows a failed
            // result, so a remote failure leaves this method as an exception.
            val response = dtnoRemoteDataSource.getDtno(
                55112321L,
                "AssignID=${param.stockId};MTPeriod=0;DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M934;"
            ).getOrThrow()
            val mapping = response.titleIndexMapping
            val constructor =
                requireNotNull(Dtno55112321Response::class.primaryConstructor)
            // The response's primary constructor may not be public, so it is made accessible for
            // the call below.
            constructor.isAccessible = true
            val properties =
                Dtno55112321Response::class.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with its column index, found via @SerializedName
            val parameterIndexPairs = constructor.parameters
                .mapNotNull { parameter ->
                    val javaField = properties[parameter.name]?.javaField ?: return@mapNotNull null
                    // Every constructor field that has a backing field must carry @SerializedName.
                    // One missing annotation throws and aborts the whole fetch, not just that
                    // field.
                    val serializedNameAnnotation =
                        javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                            ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    // The primary name is looked up first, then the alternates in order. For
                    // example, if the primary title is absent and the second alternate maps to
                    // column 3, the index is 3. With no match the index is -1, getOrNull returns
                    // null, and the field gets null.
                    val index = mapping[serializedNameAnnotation.value]
                        ?: serializedNameAnnotation.alternate.firstNotNullOfOrNull { title ->
                            mapping[title]
                        } ?: -1
                    // jvmErasure strips nullability and generics, so a String? parameter still
                    // matches String::class below.
                    parameter.type.jvmErasure to index
                }
            (response.data?.map { values ->
                constructor.call(
                    *parameterIndexPairs.map { (kClass, index) ->
                        val raw = values?.getOrNull(index)
                        // String cells pass through unchanged. Other types are parsed by Gson from
                        // the cell text, for example "12" becomes 12 for an Int field. A null cell
                        // gives null.
                        when (kClass) {
                            String::class -> raw
                            else -> gson.fromJson(raw, kClass.java)
                        }
                    }.toTypedArray()
                )
            } ?: emptyList()).mapNotNull {
                // Rows without a date are dropped. The surviving rows are sorted by date
                // descending, so index 0 is the latest.
                Dtno55112321(
                    date = it.date ?: return@mapNotNull null,
                    redThreeSoldier = it.redThreeSoldier.isMatch(),
                    blackThreeSoldier = it.blackThreeSoldier.isMatch(),
                    oneStarTwoRaise = it.oneStarTwoRaise.isMatch(),
                    oneStarTwoHidden = it.oneStarTwoHidden.isMatch(),
                    isolatedRegionMorningStar = it.isolatedRegionMorningStar.isMatch(),
                    isolatedRegionNightStar = it.isolatedRegionNightStar.isMatch(),
                    longRedDevour = it.longRedDevour.isMatch(),
                    longBlackDevour = it.longBlackDevour.isMatch(),
                    lowGradeLongRed = it.lowGradeLongRed.isMatch(),
                    highGradeLongBlack = it.highGradeLongBlack.isMatch(),
                    lowGradeHammer = it.lowGradeHammer.isMatch(),
                    highGradeSuspend = it.highGradeSuspend.isMatch()
                )
            }.sortedByDescending { it.date }
        }
    }

    /**
     * The key depends only on the stock id, so requests with different fetchCount values share one
     * cache entry.
     */
    override fun getCacheKey(param: Dtno55112321Request): String {
        return CacheKeyCollection.DTNO_55112321.getCacheKey(key = param.stockId)
    }

    /**
     * ListOf supplies the element type so the generic list can be serialized with its element
     * class.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno55112321>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno55112321::class.java)
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno55112321>? {
        return cacheSource.getExpirable<List<Dtno55112321>>(
            key = cacheKey,
            type = ListOf(Dtno55112321::class.java)
        )
    }

    /**
     * For example, a cached list of 30 with fetchCount 20 returns the first 20. Because lists from
     * getDataFromService are newest first, these are the latest 20. With fetchCount 50 it returns
     * null, the same as a cache miss.
     */
    override suspend fun getDataFromCache(param: Dtno55112321Request, cacheKey: String): List<Dtno55112321>? {
        return getCachedData(cacheKey = cacheKey)?.let { dataInCache ->
            if (dataInCache.size >= param.fetchCount) {
                dataInCache.take(param.fetchCount)
            } else {
                null
            }
        }
    }

    /**
     * Only the exact text "1" counts as a match; null, "0" or any other value gives false.
     */
    private fun String?.isMatch() = this == "1"
}
