/*
 * Fetches one fixed remote table and turns each row into a typed Dtno75860960 record. Column
 * titles are matched to Dtno75860960Response constructor parameters through each field's
 * @SerializedName (or its alternates), and the row cells are fed to that constructor by
 * reflection. The resulting string fields are then parsed into numbers. Alongside this, the class
 * provides a fixed cache key and a one-hour expirable cache read and write, both keyed on the same
 * list element type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno75860960

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.repository.dtno.dtno75860960.data.Dtno75860960
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno75860960Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.withContext

class Dtno75860960RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno75860960>>(), Dtno75860960Repository {
	override suspend fun getDataFromService(): List<Dtno75860960> {
		// Reflection, JSON parsing and the row mapping all run inside the compute dispatcher, not
		// on the caller's context.
		return withContext(dispatcherProvider.compute()) {
			// call api
			val data = dtnoRemoteDataSource.getDtno(
				75860960L,
				"SPMode=2;HideDTField=0;DTMode=0;"
			).getOrThrow()
			// 標題名稱與欄位索引的對照
			val titleIndexMapping = data.getTitleIndexMapping()

			// Data class 的主要 constructor 函式 - 生成新物件使用
			val kFunction = requireNotNull(Dtno75860960Response::class.primaryConstructor)
			// Lets call() invoke the primary constructor even when it is not public.
			kFunction.isAccessible = true

			// 將各個屬性備用於參數的使用 - Java Field, Annotation 也在此
			val kclassPropertyArray = Dtno75860960Response::class.memberProperties.associateBy { it.name }

			// 跟據參數的 Annotation 還有 httpResponse 搭上線 - data class 的參數第幾個位置會綁定反射的第幾個欄位
			val annotationConstructorRelation = kFunction.parameters.mapNotNull { classParameter ->
				kclassPropertyArray[classParameter.name]?.javaField?.let { field ->
					field.annotations
						.filterIsInstance<SerializedName>()                                 // 找 Annotation
						.firstOrNull()
						.let { requireNotNull(it) { "Field ${field.name} not set the @SerializedName." } }
						.let { name ->
							titleIndexMapping[name.value]                                    // 先主要拿 ( 可能不用拿到 )
								?: name.alternate.firstNotNullOfOrNull { titleIndexMapping[it] } // 都拿不到才用替代的名字拿
								?: -1                                                                // 都拿不到則為 -1
						}
						.let { index ->
							classParameter.type.jvmErasure to index
						}
				}
			}

			// 拼裝 Data List 開始
			val responseList = data.data?.map { rowData ->
				// 拿到每行資料
				val originData = annotationConstructorRelation
					.map { relation ->
						val value = rowData?.getOrNull(relation.second)
						// A title with no match got index -1, so getOrNull yields null for that
						// cell. String parameters take the raw cell text, e.g. "abc" stays "abc".
						// Other types are parsed by Gson from that text, so the cell "3" becomes 3
						// for an Int parameter.
						if (relation.first == String::class) value
						else gson.fromJson(value, relation.first.java)
					}
				// The arguments come out in the same order as kFunction.parameters, because the
				// relation list was built by walking those parameters in order.
				kFunction.call(*originData.toTypedArray())
			} ?: listOf()

			responseList.map {
				// Unparsable numbers become null instead of throwing, e.g. "12.5" gives 12.5 and
				// "-" gives null. Missing text fields become the empty string.
				Dtno75860960(
					it.id.orEmpty(),
					it.name.orEmpty(),
					it.yearsOfEstablishment?.toDoubleOrNull(),
					it.returnRate?.toDoubleOrNull(),
					it.annualizedEstablished?.toDoubleOrNull(),
					it.annualizedAverage?.toDoubleOrNull(),
					it.annualizedPoor?.toDoubleOrNull(),
					it.nYears?.toLongOrNull(),
					it.yieldYear?.toDoubleOrNull(),
					it.yield3Years?.toDoubleOrNull(),
					it.totalMarketValue?.toDoubleOrNull(),
					it.numberOfTDCCShareholders?.toLongOrNull(),
					it.isDividend.orEmpty(),
					it.listingDate.orEmpty(),
					it.standardDeviation?.toDoubleOrNull(),
					it.totalReturnRate?.toDoubleOrNull(),
					it.fundId.orEmpty(),
					it.commodityType.orEmpty(),
					it.assetType.orEmpty(),
					it.leverageRatio?.toDoubleOrNull()
				)
			}
		}
	}

	/**
	 * Reads and writes both use this single key, so all callers share one cached list.
	 */
	override fun getCacheKey(): String {
		return CacheKeyCollection.DTNO_75860960.getCacheKey()
	}

	/**
	 * The ListOf descriptor tells the cache how to rebuild the list's element type; it matches the
	 * one used in setCacheData.
	 */
	override suspend fun getCachedData(cacheKey: String): List<Dtno75860960>? {
		return cacheSource.getExpirable(cacheKey, ListOf(Dtno75860960::class.java))
	}

	override suspend fun setCacheData(cacheKey: String, data: List<Dtno75860960>) {
		// Each stored list expires one hour after it is written.
		cacheSource.putExpirable(cacheKey, data, ListOf(Dtno75860960::class.java), 1L, TimeUnit.HOURS)
	}
}
