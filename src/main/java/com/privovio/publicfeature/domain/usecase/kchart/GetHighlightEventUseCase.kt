/*
 * Collects the dated highlight events for one stock that a chart needs. It sends each requested
 * event type to its own use case and merges all the results into one list. The invoke method runs
 * on the compute dispatcher and walks the requested types in order. For each type it calls the
 * matching source, unwraps that source's Result with getOrThrow, and maps every item to a Response
 * holding only the date and the event type. All of this runs inside a single runCatching, so one
 * failing source turns the whole call into a failure and discards anything already collected.
 */
package com.privovio.publicfeature.domain.usecase.kchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.kchart.data.GetHighlightEventRequest
import com.privovio.publicfeature.domain.usecase.kchart.data.HighlightEventType
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.alerttime.GetAlertTimeUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.capital.GetCapitalAdjustmentDatesUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.dividend.GetDividendDateUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.earningscall.GetEarningsCallDatesUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.lastpatchday.GetLastPatchDayUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.monthrevenue.GetMonthRevenuePostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.quarterrevenue.GetQuarterRevenuePostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.shareholder.GetShareholdersMeetingDatesUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.transferdeclaration.GetTransferDeclarationDateUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.treasurystock.GetTreasuryStockInfoDatesUseCase
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Each constructor dependency serves exactly one branch of the when in invoke. dispatcherProvider
 * defaults to DefaultDispatcherProvider, and invoke only uses it to choose the compute dispatcher.
 */
class GetHighlightEventUseCase(
    private val monthRevenuePostUseCase: GetMonthRevenuePostUseCase,
    private val earningsCallDatesUseCase: GetEarningsCallDatesUseCase,
    private val quarterRevenuePostUseCase: GetQuarterRevenuePostUseCase,
    private val dividendDateUseCase: GetDividendDateUseCase,
    private val lastPatchDayUseCase: GetLastPatchDayUseCase,
    private val alertTimeUseCase: GetAlertTimeUseCase,
    private val transferDeclarationDateUseCase: GetTransferDeclarationDateUseCase,
    private val capitalAdjustmentDatesUseCase: GetCapitalAdjustmentDatesUseCase,
    private val shareholdersMeetingDatesUseCase: GetShareholdersMeetingDatesUseCase,
    private val treasuryStockInfoDatesUseCase: GetTreasuryStockInfoDatesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * Returns success with the merged list, or failure carrying the first exception raised. For
     * example, types [Dividend, AlertTime] with two dividend dates and one alert time give three
     * responses, the two dividend ones first. Output order follows the order of param.eventTypes,
     * then each source's own order. No sorting or deduplication happens, so a type listed twice is
     * fetched twice and its items appear twice. An empty eventTypes list yields success with an
     * empty list.
     */
    suspend operator fun invoke(param: GetHighlightEventRequest): Result<List<Response>> {
        // The caller suspends here until every requested source has been queried on the compute
        // dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // Any exception thrown inside the block, including those raised by getOrThrow below,
            // is captured as Result.failure instead of propagating to the caller.
            val response = runCatching {
                // The accumulator is local to this call, so concurrent invocations share no
                // mutable state.
                val output = mutableListOf<Response>()
                // Sources are awaited one after another, not in parallel, so the total time is the
                // sum of the individual calls.
                param.eventTypes.forEach { eventType ->
                    when (eventType) {
                        is HighlightEventType.LastPatchDay -> {
                            // getOrThrow rethrows a failed source's exception, which exits the
                            // loop at once. Types later in eventTypes are then never fetched.
                            val lastPatchDay = lastPatchDayUseCase.invoke(param.stock.id).getOrThrow()
                            output.addAll(
                                lastPatchDay.map {
                                    // Only postDate and highlightEventType are copied. The event
                                    // type comes from each returned item, not from the eventType
                                    // matched by this branch.
                                    Response(
                                        postDate = it.postDate,
                                        highlightEventType = it.highlightEventType,
                                    )
                                }
                            )
                        }

                        is HighlightEventType.AlertTime -> {
                            // Same pattern as the branch above: query by stock id, stop everything
                            // on failure, map each item to a Response.
                            val alertTime = alertTimeUseCase.invoke(param.stock.id).getOrThrow()
                            output.addAll(
                                alertTime.map {
                                    Response(
                                        postDate = it.postDate,
                                        highlightEventType = it.highlightEventType,
                                    )
                                }
                            )
                        }

                        is HighlightEventType.CapitalAdjustment -> {
                            // Capital adjustment dates are looked up by stock id, just like most
                            // other sources.
                            val capitalAdjustmentDate =
                                capitalAdjustmentDatesUseCase.invoke(param.stock.id).getOrThrow()
                            output.addAll(
                                capitalAdjustmentDate.map {
                                    Response(
                                        postDate = it.postDate,
                                        highlightEventType = it.highlightEventType,
                                    )
                                }
                            )
                        }

                        is HighlightEventType.Dividend -> {
                            // This is the only source that receives the whole stock object rather
                            // than param.stock.id.
                            val dividendDates = dividendDateUseCase.invoke(param.stock).getOrThrow()
                            output.addAll(
                                dividendDates.map {
                                    Response(
                                        postDate = it.postDate,
                                        highlightEventType = it.highlightEventType,
                                    )
                                }
                            )
                        }

                        is HighlightEventType.EarningsCall -> {
                            // An empty list from this source adds nothing and is not treated as an
                            // error.
                            val earningsCallDates =
                                earningsCallDatesUseCase.invoke(param.stock.id).getOrThrow()
                            output.addAll(
                                earningsCallDates.map {
                                    Response(
                                        postDate = it.postDate,
                                        highlightEventType = it.highlightEventType,
                                    )
                                }
                            )
                        }

                        is HighlightEventType.MonthlyRevenue -> {
                            // Monthly revenue post dates are appended after any events collected
                            // from earlier types.
                            val monthlyRevenueDates =
                                monthRevenuePostUseCase.invoke(param.stock.id).getOrThrow()
                            output.addAll(
                                monthlyRevenueDates.map {
                                    Response(
                                        postDate = it.postDate,
                                        highlightEventType = it.highlightEventType,
                                    )
                                }
                            )
                        }

                        is HighlightEventType.QuarterRevenue -> {
                            // Quarter revenue post dates follow the same fetch, unwrap and map
                            // steps.
                            val quarterRevenueDates =
                                quarterRevenuePostUseCase.invoke(param.stock.id).getOrThrow()
                            output.addAll(
                                quarterRevenueDates.map {
                                    Response(
                                        postDate = it.postDate,
                                        highlightEventType = it.highlightEventType,
                                    )
                                }
                            )
                        }

                        is HighlightEventType.ShareHoldersInfo -> {
                            // Shareholder meeting dates are keyed by stock id like the others.
                            val shareholdersDates =
                                shareholdersMeetingDatesUseCase.invoke(param.stock.id).getOrThrow()
                            output.addAll(
                                shareholdersDates.map {
                                    Response(
                                        postDate = it.postDate,
                                        highlightEventType = it.highlightEventType,
                                    )
                                }
                            )
                        }

                        // Unlike the other branches, this one matches by equality instead of an is
                        // check, so it only catches the TransferDeclaration object itself.
                        HighlightEventType.TransferDeclaration -> {
                            // A failure here also aborts the collection, even if earlier types
                            // succeeded.
                            val transferDeclarationDate =
                                transferDeclarationDateUseCase.invoke(param.stock.id).getOrThrow()
                            output.addAll(
                                transferDeclarationDate.map {
                                    Response(
                                        postDate = it.postDate,
                                        highlightEventType = it.highlightEventType,
                                    )
                                }
                            )
                        }

                        is HighlightEventType.TreasuryStockInfo -> {
                            // Treasury stock info dates are the last source handled in the when.
                            val treasuryStockInfoDates =
                                treasuryStockInfoDatesUseCase.invoke(param.stock.id).getOrThrow()
                            output.addAll(
                                treasuryStockInfoDates.map {
                                    Response(
                                        postDate = it.postDate,
                                        highlightEventType = it.highlightEventType,
                                    )
                                }
                            )
                        }
                    }
                }
                // Copying into a read-only list keeps callers from changing the accumulator. The
                // value is then wrapped as success by runCatching.
                return@runCatching output.toList()
            }

            // The Result built by runCatching is handed back unchanged. Callers must check it for
            // failure rather than catch exceptions.
            return@withContext response
        }
    }

    /**
     * @param postDate 事件日期
     * @param highlightEventType 活動類型
     */
    data class Response(val postDate: Calendar, val highlightEventType: HighlightEventType)
}
