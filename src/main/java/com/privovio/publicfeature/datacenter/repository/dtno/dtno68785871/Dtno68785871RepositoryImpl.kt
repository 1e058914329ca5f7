/*
 * Fetches dataset 68785871 from the remote source, turns each returned row into a
 * Dtno68785871Response by reflection, copies those into Dtno68785871 items, and reads and writes
 * that list through an expirable cache. getDataFromService first works out, once per call, which
 * response column feeds each primary-constructor parameter. It does this from the title-to-index
 * mapping and the @SerializedName annotations. It then calls the constructor once per row. The
 * cache methods take the key as a parameter, and getCacheKey supplies a fixed one.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68785871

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
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68785871.data.Dtno68785871
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno68785871Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

internal class Dtno68785871RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno68785871Repository,
    CoroutineNoArgumentBaseRepository<List<Dtno68785871>>() {

    /**
     * The work runs on the compute dispatcher, and getOrThrow rethrows any failure of the remote
     * call, so no partial list is returned.
     */
    override suspend fun getDataFromService(): List<Dtno68785871> =
        withContext(dispatcherProvider.compute()) {
            val dtnoService: DtnoData = dtnoRemoteDataSource.getDtno(
                68785871L,
                "SPMode=2;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            val mapping = dtnoService.getTitleIndexMapping()
            val constructor =
                Dtno68785871Response::class.primaryConstructor ?: throw IllegalArgumentException("Required value was null.")
            // Making the constructor accessible lets constructor.call work even when it is not
            // public.
            constructor.isAccessible = true
            // Properties are indexed by name so each constructor parameter can find its backing
            // Java field and annotation; parameters with no same-named property or no field are
            // skipped.
            val kProperty1Names = Dtno68785871Response::class.memberProperties.associateBy { it.name }
            // Pair each constructor parameter's type with its column index in the response (-1 if absent)
            val paraIndexValue = constructor.parameters.mapNotNull { para ->
                val key = kProperty1Names[para.name] ?: return@mapNotNull null
                val field = key.javaField ?: return@mapNotNull null
                // A field without @SerializedName stops the whole fetch with
                // IllegalArgumentException.
                val target = field.annotations
                    .filterIsInstance<SerializedName>()
                    .firstOrNull() ?: throw IllegalArgumentException("Field ${field.name} not set the @SerializedName.")
                // The primary name is tried first, then each alternate in order. For example, if
                // "A" is unmapped and the alternates are ["B","C"] with only "C" mapped, C's index
                // is used. If none match, -1 is stored, and getOrNull(-1) then gives null for that
                // argument.
                val serviceName = mapping[target.value]
                if (serviceName != null) {
                    para.type.jvmErasure to serviceName
                } else {
                    val ketList = target.alternate
                    val result = ketList.firstOrNull {
                        return@firstOrNull mapping[it] != null
                    }
                    if (result != null) {
                        para.type.jvmErasure to mapping[result]!!
                    } else {
                        para.type.jvmErasure to -1
                    }
                }
            }
            // A null data array yields an empty list through orEmpty.
            dtnoService.data
                ?.map { row ->
                    paraIndexValue.map { (type, index) ->
                        val rawData = row?.getOrNull(index)
                        // Non-String parameters are parsed from the raw string by Gson into the
                        // erased parameter class; a null raw value gives null.
                        if (type != String::class) {
                            gson.fromJson(rawData, type.java)
                        } else {
                            rawData
                        }
                    }.toTypedArray().run {
                        // Arguments line up with the constructor because paraIndexValue keeps
                        // constructor.parameters order.
                        constructor.call(*this)
                    }
                }
                .orEmpty()
                .map {
                    Dtno68785871(
                        stockId = it.stockId,
                        stockName = it.stockName,
                        date = it.date,
                        financingIncreaseOrDecrease = it.financingIncreaseOrDecrease,
                        shortSaleIncreaseOrDecrease = it.shortSaleIncreaseOrDecrease,
                        ratio = it.ratio,
                        securityLending = it.securityLending
                    )
                }
        }

    override fun getCacheKey(): String = CacheKeyCollection.DTNO_68785871.getCacheKey()

    @Suppress("UNCHECKED_CAST")
    override suspend fun getCachedData(cacheKey: String): List<Dtno68785871>? {
        // The ListOf token carries the element class, which erasure would otherwise drop from
        // List<Dtno68785871>.
        return cacheSource.getExpirable<List<Dtno68785871>>(
            key = cacheKey,
            ListOf(Dtno68785871::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno68785871>) {
        // The same ListOf token as getCachedData keeps writes and reads on one element type.
        return cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            ListOf(Dtno68785871::class.java)
        )
    }
}
