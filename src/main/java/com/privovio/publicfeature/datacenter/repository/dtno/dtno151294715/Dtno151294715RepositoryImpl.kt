/*
 * Fetches remote table 151294715 for a list of commodity ids and parses its titled rows into
 * per-commodity price change series. getDataFromService makes the remote call on the compute
 * dispatcher and hands the raw table to parse, which finds columns by their title text. The cache
 * hooks store and load the parsed list under a key built from the joined ids. These overrides plug
 * into CoroutineBaseRepository, which decides when each one is called.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715

import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715.data.Dtno151294715
import com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715.data.Dtno151294715Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno151294715Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext

class Dtno151294715RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno151294715Request, List<Dtno151294715>>(), Dtno151294715Repository {

    companion object {
        private const val TITLE_STOCK_ID = "代號"
        private const val TITLE_STOCK_NAME = "名稱"
    }

    /**
     * Runs on the compute dispatcher; getOrThrow rethrows a failed remote Result, so parse only
     * ever sees successful data.
     */
    override suspend fun getDataFromService(param: Dtno151294715Request): List<Dtno151294715> =
        withContext(dispatcherProvider.compute()) {
            val data =
                dtnoRemoteDataSource.getDtno(151294715, "", param.commodityIds.joinToString(";")).getOrThrow()
            parse(data)
        }

    override fun getCacheKey(param: Dtno151294715Request): String {
        // The key comes from the commodity ids joined in order, as in the remote call, so ["A","B"]
        // and ["B","A"] are cached separately.
        return CacheKeyCollection.DTNO_151294715.getCacheKey(param.commodityIds.joinToString(";"))
    }

    /**
     * Reads and writes use the same ListOf(Dtno151294715::class.java) descriptor, so both must
     * change together with the element type.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno151294715>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno151294715::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno151294715>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno151294715::class.java))
    }

    private fun parse(dtnoData: DtnoData): List<Dtno151294715> {
        val titles = dtnoData.title.orEmpty()
        val rows = dtnoData.data.orEmpty()
        // Missing or empty titles or rows give an empty list rather than an error.
        if (titles.isEmpty() || rows.isEmpty()) return emptyList()

        val codeIndex = titles.indexOf(TITLE_STOCK_ID)
        val nameIndex = titles.indexOf(TITLE_STOCK_NAME)
        // Without a code column no row can be identified, so the result is empty; a missing name
        // column leaves nameIndex at -1, and getOrNull then gives an empty name.
        if (codeIndex == -1) return emptyList()

        // 只取數字title
        val numberIndexToTitle = titles.mapIndexedNotNull { index, value ->
            value.trim().toIntOrNull()?.toString()?.let { index to it }
        }

        // Only titles that parse as integers become dates, and they are normalized through Int, so
        // " 0105 " becomes "105" and "代號" is skipped. Null rows are dropped, and a missing or
        // non-numeric cell becomes 0.0.
        return rows.filterNotNull().map { row ->
            val changes = numberIndexToTitle.map { (index, title) ->
                Dtno151294715Response.PriceChange(
                    date = title,
                    change = row.getOrNull(index)?.toDoubleOrNull() ?: 0.0
                )
            }

            val response = Dtno151294715Response(
                commodityId = row[codeIndex],
                commodityName = row.getOrNull(nameIndex) ?: "",
                changes = changes
            )

            response.toDtno151294715()
        }
    }

    /**
     * Copies the parsed response model field by field into the public data model, keeping the
     * order of the changes.
     */
    private fun Dtno151294715Response.toDtno151294715(): Dtno151294715 {
        return Dtno151294715(this.commodityId, this.commodityName, this.changes.map { it.toChange() })
    }

    private fun Dtno151294715Response.PriceChange.toChange(): Dtno151294715.PriceChange {
        return Dtno151294715.PriceChange(this.date, this.change)
    }
}
