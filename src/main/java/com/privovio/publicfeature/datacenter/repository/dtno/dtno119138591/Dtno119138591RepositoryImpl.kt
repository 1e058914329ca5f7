/*
 * Fetches one remote table for the request's assignId and turns each row into a
 * Dtno119138591Response by reflection, then into Dtno119138591 models. Columns are found by header
 * name, not position: each response constructor field is matched through its @SerializedName value
 * or alternates against dtnoData.titleIndexMapping. Rows missing targetId, tag or date are
 * dropped. The cache hooks store nothing and getCachedData always returns null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119138591

import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119138591.data.Dtno119138591
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119138591.data.Dtno119138591Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno119138591Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

internal class Dtno119138591RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno119138591Request, List<Dtno119138591>>(), Dtno119138591Repository {


    /**
     * The work runs on the compute dispatcher, and getOrThrow rethrows any remote failure to the
     * caller.
     */
    override suspend fun getDataFromService(param: Dtno119138591Request): List<Dtno119138591> = withContext(dispatcherProvider.compute()) {
        val assignId = param.assignId
        val httpParameter = "AssignID=$assignId;MTPeriod=0;DTMode=0;DTRange=1;DTOrder=1;MajorTable=M9BJ;"
        val dtnoData = dtnoRemoteDataSource.getDtno(119138591L, httpParameter).getOrThrow()
        val titleIndexMapping = dtnoData.titleIndexMapping
        // Pair each constructor parameter's type with the column index named by its @SerializedName (or alternates), -1 if absent
        val kClass = Dtno119138591Response::class
        val constructor = requireNotNull(kClass.primaryConstructor)
        // Making the constructor accessible lets call() below work even if the constructor is not
        // public.
        constructor.isAccessible = true
        val propertiesByName = kClass.memberProperties.associateBy { it.name }
        // The list keeps constructor parameter order, which the positional constructor.call below
        // relies on.
        val kClassWithIndexMapping = constructor.parameters.mapNotNull { parameter ->
            val property = propertiesByName[parameter.name] ?: return@mapNotNull null
            val javaField = property.javaField ?: return@mapNotNull null
            val serializedName = javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
            // A field without @SerializedName throws IllegalArgumentException instead of being
            // skipped.
            requireNotNull(serializedName) { "Field ${javaField.name} not set the @SerializedName." }
            val index = titleIndexMapping[serializedName.value]
                ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                ?: -1
            parameter.type.jvmErasure to index
        }
        val responses = dtnoData.data?.map { dataList ->
            val parameters = kClassWithIndexMapping.map { (kclass, index) ->
                val value = dataList?.getOrNull(index)
                // Non-String parameters are parsed from the cell text by Gson, and String cells
                // pass through unchanged.
                if (kclass != String::class) {
                    gson.fromJson(value, kclass.java)
                } else {
                    value
                }
            }.toTypedArray()
            constructor.call(*parameters)
        }.orEmpty()
        responses.mapNotNull {
            val targetId = it.targetId
            val tag = it.tag
            val date = it.date
            // Numeric text that fails to parse becomes null instead of failing, so "abc" gives a
            // null holdingChangeRate, and a null targetName becomes an empty string.
            if (targetId != null && tag != null && date != null) {
                Dtno119138591(
                    targetId = targetId,
                    targetName = it.targetName.orEmpty(),
                    holdingChangeShares = it.holdingChangeShares?.toLongOrNull(),
                    holdingChangeRate = it.holdingChangeRate?.toDoubleOrNull(),
                    weightChange = it.weightChange?.toDoubleOrNull(),
                    tag = tag,
                    date = date
                )
            } else {
                null
            }
        }
    }

    /**
     * The key depends only on assignId.
     */
    override fun getCacheKey(param: Dtno119138591Request): String {
        val assignId = param.assignId
        return CacheKeyCollection.DTNO_119138591.getCacheKey(assignId)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno119138591>
    ) {

    }

    /**
     * Always null, so no cached list is ever returned.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno119138591>? {
        return null
    }
}
