/*
 * Fetches custom dtno rows from the repository and turns each one into a SelectStockStrategyData
 * for the UI. invoke sends the caller's id and parameter, then maps every row through the caller's
 * column list. For each column it reads the raw string by dataIndex and either parses it as a
 * number or keeps it as text. Any failure comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.selectstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.customdtno.CustomDtnoRepository
import com.privovio.publicfeature.datacenter.repository.dtno.customdtno.data.CustomDtno
import com.privovio.publicfeature.datacenter.repository.dtno.customdtno.data.CustomDtnoRequest
import com.privovio.publicfeature.domain.usecase.selectstock.data.CustomDtnoColumn
import com.privovio.publicfeature.domain.usecase.selectstock.data.SelectStockStrategyData
import kotlinx.coroutines.withContext

/**
 * Custom dtno
 */
class GetSelectStockStrategyDtnoColumnsUseCase(
    private val customDtnoRepository: CustomDtnoRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * The id and parameter choose the repository query, and the columns list sets which fields
     * each result row shows and in what order.
     */
    data class Request(
        val dtnoId: Long,
        val dtnoParameter: String,
        val customDtnoColumns: List<CustomDtnoColumn>
    )

    data class Response(
        val dataList: List<SelectStockStrategyData>
    )

    /**
     * Runs on the compute dispatcher. getOrThrow turns a repository failure into an exception, so
     * runCatching returns it as Result.failure.
     */
    suspend fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val customDtnos = customDtnoRepository.getData(
                CustomDtnoRequest(
                    id = request.dtnoId,
                    parameter = request.dtnoParameter
                )
            ).getOrThrow()
            val dataList = getSelectStockStrategyDataList(customDtnos, request.customDtnoColumns)
            Response(dataList)
        }
    }

    /**
     * Convert dtno data to a data type that can be used on UI.
     */
    private fun getSelectStockStrategyDataList(
        customDtnos: List<CustomDtno>,
        customDtnoColumns: List<CustomDtnoColumn>
    ): List<SelectStockStrategyData> {
        return customDtnos.map { customDtno ->
            val columns = customDtnoColumns.map { column ->
                val itemRawData = getValueByIndexOrNull(customDtno, column.dataIndex)
                when (column.type) {
                    CustomDtnoColumn.Type.NUMBER -> {
                        // Missing or non-numeric text gives a null number instead of an error:
                        // "12.5" gives 12.5 and "abc" gives null.
                        val number = itemRawData?.toDoubleOrNull()
                        SelectStockStrategyData.Column.Number(column.title, number)
                    }
                    CustomDtnoColumn.Type.TEXT -> {
                        SelectStockStrategyData.Column.Text(column.title, itemRawData)
                    }
                }
            }
            SelectStockStrategyData(
                stockId = customDtno.stockId,
                stockName = customDtno.stockName,
                columns = columns
            )
        }
    }

    /**
     * Index 0 is stockId, 1 is stockName, and 2 to 11 map to column1 to column10, so dataIndex 4
     * reads column3. Any other index gives null.
     */
    private fun getValueByIndexOrNull(customDtno: CustomDtno, index: Int): String? {
        return when (index) {
            0 -> customDtno.stockId
            1 -> customDtno.stockName
            2 -> customDtno.column1
            3 -> customDtno.column2
            4 -> customDtno.column3
            5 -> customDtno.column4
            6 -> customDtno.column5
            7 -> customDtno.column6
            8 -> customDtno.column7
            9 -> customDtno.column8
            10 -> customDtno.column9
            11 -> customDtno.column10
            else -> null
        }
    }
}
