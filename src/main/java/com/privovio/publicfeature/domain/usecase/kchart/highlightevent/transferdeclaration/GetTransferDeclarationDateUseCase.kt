/*
 * Produces transfer declaration highlight events for a stock's chart from repository rows. invoke
 * switches to the compute dispatcher, fetches the rows, and keeps at most one Response per row.
 * Exceptions are returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.kchart.highlightevent.transferdeclaration

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92465999.Dtno92465999Repository
import com.privovio.publicfeature.domain.usecase.kchart.data.HighlightEventType
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

class GetTransferDeclarationDateUseCase(
    private val dtno92465999Repository: Dtno92465999Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val postDate: Calendar,
        val highlightEventType: HighlightEventType.TransferDeclaration
    )

    suspend operator fun invoke(stockId: String): Result<List<Response>> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                // A failed repository Result is rethrown here and captured by runCatching, so no
                // partial list is returned.
                val dtnoList = dtno92465999Repository.getData(param = stockId).getOrThrow()
                dtnoList.mapNotNull {
                    val date =
                        it.date?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                    // A row counts only when its date parses as yyyyMMdd and
                    // effectiveTransferStartDate is exactly the string "0". For example,
                    // "20240301" with "0" gives an event, while the same date with any other value
                    // or null gives none.
                    if (date != null && it.effectiveTransferStartDate == "0") {
                        Response(
                            postDate = date,
                            highlightEventType = HighlightEventType.TransferDeclaration
                        )
                    } else {
                        // Returning null makes mapNotNull drop the row, so kept events stay in
                        // repository order.
                        null
                    }
                }
            }
        }
    }
}
