/*
 * Loads quarterly history-high counts for one target from the remote dtno source, and stores or
 * reads the resulting list in cacheSource with a one-hour expiry. The remote response is a table.
 * Its column titles are matched to the @SerializedName names on the Dtno92480811Response fields.
 * Each row becomes constructor arguments through that mapping, is built into a response object by
 * reflection, and is then copied into Dtno92480811.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92480811

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno92480811Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

/**
 * The dispatcher comes from a constructor parameter that defaults to DefaultDispatcherProvider, so
 * a different provider can be passed in.
 */
class Dtno92480811RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<String, List<Dtno92480811>>(), Dtno92480811Repository {

    /**
     * param goes into the query as AssignID without escaping, and a failed fetch is rethrown by
     * getOrThrow rather than becoming an empty list.
     */
    override suspend fun getDataFromService(param: String): List<Dtno92480811> {
        return withContext(dispatcherProvider.compute()) {
            /**
             * AssignID(標的) MTPeriod DTMode(倍率=0) DTRange(回傳rang數=20) DTOrder(升冪=0，降冪=1) MajorTable(季報=M774)
             */
            val dtData =
                dtnoRemoteDataSource.getDtno(92480811L, "AssignID=${param};MTPeriod=3;DTMode=0;DTRange=20;DTOrder=1;MajorTable=M774;")
                    .getOrThrow()
            //Create mapping: columnName <--> columnIndex
            val titleIndexRelation = dtData.getTitleIndexMapping()

            //Find target constructor and related class fields.
            val ctor = Dtno92480811Response::class.primaryConstructor
                ?: throw IllegalArgumentException("Required value was null.")
            // Lets ctor.call below work even when the primary constructor is not public.
            ctor.isAccessible = true
            val propertiesByName = Dtno92480811Response::class.memberProperties.associateBy { it.name }
            // Builds one (type, column index) pair per constructor parameter, in declaration
            // order, because ctor::call passes arguments by position; a parameter with no backing
            // field is left out.
            val args = ctor.parameters
                .mapNotNull { parameter ->
                    val matchField = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
                    val serializedNameAnnotation = matchField.getAnnotation(SerializedName::class.java)
                        ?: throw IllegalArgumentException("Field ${matchField.name} not set the @SerializedName.")
                    // If the primary serialized name is not a column title, the alternate names
                    // are tried in order and the first one found wins. If none is found the index
                    // is -1, and getOrNull(-1) then yields null for that field.
                    if(titleIndexRelation[serializedNameAnnotation.value] == null) {
                        parameter.type.jvmErasure to (serializedNameAnnotation.alternate.firstNotNullOfOrNull {
                            titleIndexRelation[it]
                        }?: -1)
                    } else {
                        parameter.type.jvmErasure to titleIndexRelation[serializedNameAnnotation.value]!!
                    }
                }

            // A null data table gives an empty list, and a null row gives null for every argument.
            dtData.data
                ?.map { originData ->
                    args.map { (targetClass, targetIndex) ->
                        val originDataElement = originData?.getOrNull(targetIndex)

                        // String columns pass through as the raw cell text; other types are parsed
                        // from the cell with Gson, which returns null for a null cell.
                        if (targetClass == String::class) {
                            originDataElement
                        } else {
                            gson.fromJson(originDataElement, targetClass.java)
                        }
                    }.toTypedArray()
                }
                ?.map(ctor::call)
                ?.let { dtResponse ->
                    dtResponse.map {
                        // The returned list holds only the four copied fields as Dtno92480811, not
                        // the response type.
                        Dtno92480811(
                            it.quarter,
                            it.epsHistoryHigh,
                            it.quarterRevenueHistoryHigh,
                            it.postDate
                        )
                    }

                }
                ?: emptyList()
        }
    }

    override fun getCacheKey(param: String): String {
        return CacheKeyCollection.DTNO_92480811.getCacheKey(param)
    }

    /**
     * Entries expire one hour after they are stored, and the element class is passed through
     * ListOf.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno92480811>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno92480811::class.java), 1L, TimeUnit.HOURS)
    }

    /**
     * Reads with the same ListOf element type that setCacheData uses to write.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno92480811>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno92480811::class.java))
    }
}
