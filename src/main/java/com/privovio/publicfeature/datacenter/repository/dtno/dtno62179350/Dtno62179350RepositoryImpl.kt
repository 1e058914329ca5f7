/*
 * Downloads table 62179350 from the remote source and turns each row into Dtno62179350 objects.
 * Reflection over the response class's primary constructor pairs each parameter's type with a
 * column index. The column is chosen by the parameter's @SerializedName name or its alternates.
 * Each row's cells are passed to that constructor by position, and the results are converted with
 * defaults for missing values. The cache key and the expiring cache read and write are overrides
 * of the base repository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno62179350

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno62179350.data.Dtno62179350
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno62179350Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno62179350RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineNoArgumentBaseRepository<List<Dtno62179350>>(), Dtno62179350Repository {

    /**
     * Reflection and parsing run on the provider's compute context.
     */
    override suspend fun getDataFromService(): List<Dtno62179350> = withContext(dispatcherProvider.compute()) {
        // A failed remote call is rethrown here and ends the fetch.
        val response = dtnoRemoteDataSource.getDtno(62179350).getOrThrow()
        // Used here as a map from column title to column index.
        val indexMapping = response.getTitleIndexMapping()
        val kClazz = Dtno62179350Response::class
        val constructor = requireNotNull(kClazz.primaryConstructor)
        constructor.isAccessible = true
        //collect custom annotation
        val propertyMap = kClazz.memberProperties.associateBy { it.name }
        // Mappings follow constructor-parameter order, so the argument list built per row lines up
        // by position.
        val propertyMappings = constructor.parameters.mapNotNull { parameter ->
            val property = propertyMap[parameter.name] ?: return@mapNotNull null
            val jField = property.javaField ?: return@mapNotNull null
            // A backing field without @SerializedName throws and fails the whole fetch.
            val annotation = jField.annotations.filterIsInstance<SerializedName>().firstOrNull()
                ?: throw IllegalArgumentException("Field ${jField.name} not set the @SerializedName.")
            val originalAnnotation = annotation.value
            val originalAnnotationIndex = indexMapping[originalAnnotation]
            // The primary name wins, then the first alternate present. For example, a missing "A"
            // with alternates ["B","C"] and "C"→3 gives 3. With no match it gives -1, which later
            // yields a null cell.
            val finalIndex = originalAnnotationIndex ?: annotation.alternate.firstNotNullOfOrNull { indexMapping[it] } ?: -1
            //mapping: parameter type/mapping result index
            parameter.type.jvmErasure to finalIndex
        }
        // Null data gives an empty list. A null row gives null for every argument.
        val final = response.data?.map { row ->
            // 使用已排序的參數來設置數值
            val constructorArgs: List<Any?> = propertyMappings.map { (clazz, index) ->
                // index may be -1 or out of range, getOrNull then yields null
                val value = row?.getOrNull(index)
                // String parameters take the raw cell, and any other type is parsed from the cell
                // text by Gson.
                if (clazz == String::class) {
                    value
                } else {
                    gson.fromJson(value, clazz.java)
                }
            }
            // 調用構造函數
            constructor.call(*constructorArgs.toTypedArray())
        } ?: emptyList()
        final.map {
            // A null ID or name becomes "", and a numeric text that is null or unparsable becomes
            // NaN.
            Dtno62179350(
                stockId = it.stockId ?: "",
                stockName = it.stockName ?: "",
                marketCapDifference = it.marketCapDifference?.toDoubleOrNull() ?: Double.NaN,
                closePrice = it.closePrice?.toDoubleOrNull() ?: Double.NaN,
                change = it.change?.toDoubleOrNull() ?: Double.NaN,
                changeRate = it.changeRate?.toDoubleOrNull() ?: Double.NaN,
            )
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_62179350.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno62179350>? {
        // ListOf carries the element class so the cached list can be read back as Dtno62179350
        // items.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno62179350::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno62179350>) {
        return cacheSource.putExpirable(cacheKey, data, ListOf(Dtno62179350::class.java))
    }
}
