/*
 * Fetches the table 66547018 from the remote dtno source and turns each row into a Dtno66547018.
 * Columns are matched to Dtno66547018Response's constructor by reflection, using each field's
 * @SerializedName. The name is tried first, then its alternates. The rows are built through that
 * constructor, then copied into the domain model. Cache key, read and write hooks for
 * CoroutineBaseRepository go through cacheSource, with the list element type passed to both calls.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66547018

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66547018.data.Dtno66547018
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66547018.data.Dtno66547018Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno66547018Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * Dtno66547018 Repository implementation
 */
class Dtno66547018RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno66547018Request, List<Dtno66547018>>(), Dtno66547018Repository {


    /**
     * Runs on the compute dispatcher. getOrThrow turns a remote failure into an exception thrown
     * from this call.
     */
    override suspend fun getDataFromService(param: Dtno66547018Request) = withContext(dispatcherProvider.compute()) {
        // Only assignId and dtRange vary in the query. Every other parameter is fixed text.
        val dtnoData = dtnoRemoteDataSource.getDtno(
            66547018L,
            "AssignID=${param.assignId};MTPeriod=2;DTMode=0;DTRange=${param.dtRange};DTOrder=1;MajorTable=M050;AssignDate=9;"
        ).getOrThrow()
        // Maps a column title to its position in each data row.
        val indexMapping = dtnoData.getTitleIndexMapping()
        // Made accessible so the constructor can be called even when it is not public.
        val privateConstructor = Dtno66547018Response::class.primaryConstructor!!.apply {
            isAccessible = true
        }
        // Indexed by name so each constructor parameter can reach its backing Java field, where
        // the @SerializedName annotation sits.
        val propsByName = Dtno66547018Response::class.memberProperties.associateBy { it.name }
        // Filled in constructor parameter order, because each row's values are later passed to the
        // constructor positionally.
        val dataIndices = arrayListOf<Pair<KClass<*>, Int>>()
        privateConstructor.parameters.forEach { parameter ->
            val correspondingField = propsByName[parameter.name]
                ?.javaField
                ?: return@forEach
            // A field without @SerializedName throws IllegalArgumentException and fails the whole
            // fetch.
            val serializedName: SerializedName = correspondingField.annotations
                .filterIsInstance<SerializedName>()
                .firstOrNull() ?: throw IllegalArgumentException("Field ${correspondingField.name} not set the @SerializedName.")

            // The primary title wins. Alternates are tried in declared order only when it is
            // absent.
            indexMapping[serializedName.value]?.let { dataIndex ->
                dataIndices.add(parameter.type.jvmErasure to dataIndex)
            } ?: run {
                val alternateIndex = serializedName.alternate.firstNotNullOfOrNull { alternateName ->
                    indexMapping[alternateName]
                }
                // With no matching column the index is -1. getOrNull then yields null, so that
                // argument is null in every row.
                dataIndices.add(parameter.type.jvmErasure to (alternateIndex ?: -1))
            }
        }
        // Null data gives an empty list. A null row gives null for every column.
        val data = dtnoData.data?.map { row ->
            val rowData = dataIndices.map { (kClass, index) ->
                val value: String? = row?.getOrNull(index)
                // Non-String parameters are parsed from the cell text by Gson, which returns null
                // for a null cell.
                if (kClass != String::class) {
                    gson.fromJson(value, kClass.java)
                } else {
                    value
                }
            }
            // The spread keeps the values in the same order as dataIndices.
            privateConstructor.call(*rowData.toTypedArray())
        }.orEmpty()

        // The arguments are positional, so their order must follow Dtno66547018's constructor.
        data.map { response ->
            Dtno66547018(
                response.yearAndMonth,
                response.name,
                response.value,
                response.unit,
                response.remark,
                response.formerValue,
                response.total,
                response.difference,
                response.growthRate,
            )
        }
    }

    override fun getCacheKey(param: Dtno66547018Request): String {
        // For example, assignId "2330" with dtRange 5 gives "2330_5". These are the only request
        // values that change the query.
        val originalString = "${param.assignId}_${param.dtRange}"
        return CacheKeyCollection.DTNO_66547018.getCacheKey(originalString)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno66547018>? {
        // ListOf tells the cache which list element type to read back. A null result means nothing
        // usable was cached.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno66547018::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno66547018>) {
        // Uses the same ListOf type as the read, so stored entries can be read back as
        // List<Dtno66547018>.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno66547018::class.java))
    }
}
