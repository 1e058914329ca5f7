/*
 * Fetches rows for a commodity and date from the remote data source, maps each row onto the
 * response class by column title through reflection, and converts the results into domain items.
 * getCacheKey builds the key from commodity ID and assign date. getDataFromService does the fetch
 * and mapping on the compute dispatcher. Both cache hooks store nothing and return nothing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119164046

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119164046.data.Dtno119164046
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119164046.data.Dtno119164046Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno119164046Response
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
 * Implement for [Dtno119164046Repository].
 */
class Dtno119164046RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno119164046Request, List<Dtno119164046>>(),
    Dtno119164046Repository {

    override fun getCacheKey(param: Dtno119164046Request): String {
        // Joins commodity ID and assign date with an underscore, for example "A" and "B" give
        // "A_B", before the collection's key builder is applied.
        return "${param.commodityId}_${param.assignDate}".let {
            CacheKeyCollection.DTNO_119164046.getCacheKey(it)
        }
    }

    override suspend fun getDataFromService(param: Dtno119164046Request): List<Dtno119164046> {
        return withContext(dispatcherProvider.compute()) {
            val assignId = "AssignID=${param.commodityId};"
            val mtPeriod = "MTPeriod=0;"
            val dtMode = "DTMode=1;"
            val assignDate = "AssignDate=${param.assignDate};"
            val dtRange = "DTRange=1;"
            val dtOder = "DTOrder=1;"
            val majorTable = "MajorTable=M708;"
            // Concatenates the semicolon-terminated key=value pairs in this fixed order into one
            // condition string.
            val conditionValue = "$assignId$mtPeriod$dtMode$assignDate$dtRange$dtOder$majorTable"
            // getOrThrow rethrows a failed fetch, so the failure leaves this method instead of
            // producing an empty list.
            val result = dtnoRemoteDataSource.getDtno(119164046, conditionValue).getOrThrow()
            val titleIndexMapping = result.getTitleIndexMapping()

            val kClass = Dtno119164046Response::class
            val ctr = requireNotNull(kClass.primaryConstructor)
            // Making the constructor accessible lets call succeed even when it is not public.
            ctr.isAccessible = true

            val memberPropertyMap = kClass.memberProperties.associateBy { it.name }
            // Pairs each constructor parameter's type with its column index in the response
            val typeAndColumnIndexList = ctr.parameters.mapNotNull { parameter ->
                val javaField = memberPropertyMap[parameter.name]?.javaField ?: return@mapNotNull null
                // Every mapped property must carry @SerializedName, or requireNotNull throws
                // IllegalArgumentException with this message.
                val serializedName = requireNotNull(
                    javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ) {
                    "Field ${javaField.name} not set the @SerializedName."
                }
                // The primary name is tried first, then each alternate in order. -1 marks a
                // missing column, which getOrNull later turns into a null cell.
                val columnIndex = titleIndexMapping[serializedName.value]
                    ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
                    ?: -1
                // The erased KClass decides whether the cell is passed through as a string or
                // parsed by Gson.
                parameter.type.jvmErasure to columnIndex
            }

            // Null data yields an empty list. A null row yields null for every argument.
            val responses = result.data?.map { row ->
                val args = typeAndColumnIndexList.map { (type, columnIndex) ->
                    val value = row?.getOrNull(columnIndex)
                    // Gson parses non-string types from the cell text, and returns null when the
                    // cell is null.
                    if (type != String::class) gson.fromJson(value, type.java) else value
                }
                // The arguments follow constructor parameter order, because the list was built
                // from ctr.parameters.
                ctr.call(*args.toTypedArray())
            } ?: emptyList()

            responses.mapNotNull { response ->
                val date = response.date ?: return@mapNotNull null
                Dtno119164046(
                    date = date,
                    fundScale = response.fundScale?.toDoubleOrNull(),
                    fundScaleChange = response.fundScaleChange?.toDoubleOrNull(),
                    discountPremium = response.discountPremium?.toDoubleOrNull(),
                    closePrice = response.closePrice?.toDoubleOrNull(),
                    netValue = response.netValue?.toDoubleOrNull()
                )
            }
        }
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno119164046>) {
        //No cache
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno119164046>? {
        //No cache
        return null
    }
}
