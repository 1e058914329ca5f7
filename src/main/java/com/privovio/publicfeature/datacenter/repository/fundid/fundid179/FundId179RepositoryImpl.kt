/*
 * Loads data set 179 from DataWeb for one integer parameter and returns the non-null date strings
 * of its rows. Each column title is matched to a FundId179Response constructor parameter through
 * that field's @SerializedName, and each row is built into a response by reflection. The work runs
 * on the compute dispatcher. The cache key, store and lookup overrides keep results per parameter
 * for ten minutes.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid179

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.data.service.DataWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.fundid.response.FundId179Response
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

class FundId179RepositoryImpl(
    private val dataWeb: DataWeb,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Int, List<String>>(), FundId179Repository {

    override suspend fun getDataFromService(param: Int): List<String> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed request, so errors surface as exceptions rather than an
            // empty list.
            val response = dataWeb.getFundIdData(179, param.toString()).getOrThrow()

            val dtnoData = DtnoData(title = response.title, data = response.data)
            // title mapping
            val titleIndexMapping = dtnoData.getTitleIndexMapping()

            val kClass = FundId179Response::class
            // Fails if the type has no primary constructor; isAccessible lets call succeed even
            // when that constructor is not public.
            val primaryConstructor = requireNotNull(kClass.primaryConstructor)
                .apply { isAccessible = true }

            val memberPropertiesMap = kClass.memberProperties.associateBy { property ->
                property.name
            }

            // constructor parameter, index mapping
            val constructorIndexMapping = primaryConstructor.parameters.mapNotNull { ctorKParam ->
                val memberKProperty = memberPropertiesMap[ctorKParam.name]
                // Only parameters whose name matches a property backed by a Java field get a
                // class/index pair.
                val javaField = memberKProperty?.javaField
                javaField?.let {
                    val serializedNamesList =
                        it.annotations.filterIsInstance(SerializedName::class.java)
                    val serializedName = serializedNamesList.firstOrNull()
                        ?: throw IllegalArgumentException("Field ${javaField.name} not set the @SerializedName.")
                    val matchIndex: Int? = titleIndexMapping[serializedName.value]
                    // When the primary name is missing, alternates are tried in declared order and
                    // the first title found wins. If none match, the index is -1, so getOrNull
                    // yields null for that argument in every row.
                    if (matchIndex == null) {
                        ctorKParam.type.jvmErasure to
                                (serializedName.alternate.firstNotNullOfOrNull { serializedValue ->
                                    titleIndexMapping[serializedValue]
                                } ?: -1)
                    } else {
                        ctorKParam.type.jvmErasure to matchIndex
                    }

                }
            }

            // A null data list gives an empty result through orEmpty.
            dtnoData.data?.map { rowData ->
                val constructorValArray = constructorIndexMapping.map { (kClass, index) ->
                    rowData?.getOrNull(index).let {
                        // String columns pass through unchanged, while other types are parsed by
                        // Gson from the cell text. A null cell stays null, since Gson returns null
                        // for null input.
                        if (kClass == String::class) it else gson.fromJson(
                            it,
                            kClass.java
                        )
                    }
                }
                // Arguments are spread in constructor parameter order, the same order
                // constructorIndexMapping was built in. Rows whose date ends up null are then
                // dropped.
                primaryConstructor.call(*constructorValArray.toTypedArray())
            }.orEmpty().mapNotNull { response ->
                response.date
            }
        }
    }

    /**
     * The decimal text of param forms part of the key, so each parameter is cached separately.
     */
    override fun getCacheKey(param: Int): String {
        return CacheKeyCollection.FUND_ID_179.getCacheKey(param.toString())
    }

    /**
     * Entries expire after ten minutes; only the raw List class is passed, so the element type is
     * not recorded.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<String>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            List::class.java,
            10L,
            TimeUnit.MINUTES
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<String>? {
        return cacheSource.getExpirable<List<String>>(
            cacheKey,
            List::class.java
        )
    }
}
