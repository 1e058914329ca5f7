/*
 * Loads one remote dataset, turns its table rows into Dtno79493403 items and caches them for an
 * hour. The fetch passes the response through toObjectList, which matches each constructor
 * parameter of the response type to a column by its @SerializedName title. Each response object is
 * then mapped into a Dtno79493403, with the disposition type derived from the caution info. The
 * four overrides are the fetch, key, cache read and cache write hooks of the inherited base
 * repository. The cache read and write both use the same ListOf element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403.data.Dtno79493403
import com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403.data.Dtno79493403DispositionStockType
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno79493403Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

class Dtno79493403RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno79493403>>(), Dtno79493403Repository {

    /**
     * Both the fetch and the reflective conversion run on the compute context of the injected
     * dispatcherProvider.
     */
    override suspend fun getDataFromService(): List<Dtno79493403> = withContext(dispatcherProvider.compute()) {
        // getOrThrow rethrows a failed remote Result, so the error leaves this method instead of
        // producing an empty list.
        val response = dtnoRemoteDataSource.getDtno(
            79493403L,
            "GroupFlds=-1|G,-2|G,18|G,17|M;SPMode=0;HideDTField=0;DTMode=0;",
            "",
            "",
            0L
        ).getOrThrow()
        val objList = response.toObjectList<Dtno79493403Response>(gson)
        val list = objList.map {
            // Arguments follow Dtno79493403's constructor order: id, name, the derived disposition
            // type, then disposalEndDateMax.
            Dtno79493403(
                it.stockId,
                it.stockName,
                Dtno79493403DispositionStockType.getTypeByDisposalCautionInfo(it.disposalCautionInfo),
                it.disposalEndDateMax
            )
        }
        list
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_79493403.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno79493403>? {
        return cacheSource.getExpirable<List<Dtno79493403>>(cacheKey, ListOf(Dtno79493403::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno79493403>) {
        // Entries are stored with a one-hour expiry, using the same ListOf element class that
        // getCachedData reads with.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno79493403::class.java), 1, TimeUnit.HOURS)
    }

}

/**
 * 依建構子參數欄位上的 @SerializedName 對應標題索引，將每列資料轉為 [T]
 */
private inline fun <reified T : Any> DtnoData.toObjectList(gson: Gson): List<T> {
    // Maps column titles to column positions, which is how each parameter below finds its column.
    val titleIndexMapping = getTitleIndexMapping()
    val kClass = T::class
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Allows a non-public primary constructor to be called through reflection.
    constructor.isAccessible = true
    val propertyMap = kClass.memberProperties.associateBy { it.name }
    // Builds (erased type, column index) pairs in constructor order; a parameter with no
    // same-named property backed by a field is skipped.
    val parameterIndexes = constructor.parameters.mapNotNull { parameter ->
        val field = propertyMap[parameter.name]?.javaField ?: return@mapNotNull null
        // A matching field without @SerializedName stops the whole conversion with an
        // IllegalArgumentException.
        val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
            "Field ${field.name} not set the @SerializedName."
        }
        // Tries the primary name first, then the alternates in order, else -1; for example,
        // @SerializedName("b", alternate = ["a"]) with titles {a=2} resolves to column 2.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // A null data array yields an empty list; a null row or an index of -1 gives null for that
    // argument.
    return this.data?.map { row ->
        val args = parameterIndexes.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters take the cell text as is; other types are parsed from the cell
            // text with Gson.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        constructor.call(*args.toTypedArray())
    }.orEmpty()
}
