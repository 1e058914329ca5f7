/*
 * Loads a stock's records from the repository on the compute dispatcher and turns their meeting
 * dates into earnings-call highlight events. Each record can give up to three dates: two from
 * dedicated fields and one pulled from its free-text others field by a regex. Every date is parsed
 * with tryToParseToTaiwanTime using the yyyyMMdd pattern. Missing or unparsable dates are skipped,
 * and any thrown exception is returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.kchart.highlightevent.earningscall

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92450810.Dtno92450810Repository
import com.privovio.publicfeature.domain.usecase.kchart.data.HighlightEventType
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * 取得「法說會」日期資料
 */
class GetEarningsCallDatesUseCase(
    private val dtno92450810Repository: Dtno92450810Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Pairs one parsed date with its event type; every instance built here uses EarningsCall.
     */
    data class Response(
        val postDate: Calendar,
        val highlightEventType: HighlightEventType
    )

    /**
     * Results keep record order, and within each record the order is date1, date2, then the others
     * date; repeated dates are not merged, and an empty repository list gives a successful empty
     * list.
     */
    suspend operator fun invoke(stockId: String): Result<List<Response>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a repository failure so that runCatching turns it into this
                // call's failure.
                val listDtno92450810Bean = dtno92450810Repository.getData(stockId).getOrThrow()

                val dates: MutableList<Response> = mutableListOf()

                for (dtno92450810Bean in listDtno92450810Bean) {
                    legalPersonMeetingDate1@ dtno92450810Bean.legalPersonMeetingDate1
                        ?.tryToParseToTaiwanTime(LEGAL_PERSON_MEETING_DATE_PATTERN)
                        ?.also { calendar ->
                            dates.add(
                                Response(
                                    postDate = calendar,
                                    highlightEventType = HighlightEventType.EarningsCall
                                )
                            )
                        }

                    legalPersonMeetingDate2@ dtno92450810Bean.legalPersonMeetingDate2
                        ?.tryToParseToTaiwanTime(LEGAL_PERSON_MEETING_DATE_PATTERN)
                        ?.also { calendar ->
                            dates.add(
                                Response(
                                    postDate = calendar,
                                    highlightEventType = HighlightEventType.EarningsCall
                                )
                            )
                        }

                    // A null others field becomes an empty string, which the regex cannot match,
                    // so that record adds nothing here; only the first match is used.
                    legalPersonMeetingDate3@ dtno92450810Bean.others
                        .orEmpty()
                        .let { others ->
                            legalPersonMeetingDate3Regex.find(others)
                                ?.groupValues
                                ?.get(1)
                        }
                        ?.tryToParseToTaiwanTime(LEGAL_PERSON_MEETING_DATE_PATTERN)
                        ?.also { calendar ->
                            dates.add(
                                Response(
                                    postDate = calendar,
                                    highlightEventType = HighlightEventType.EarningsCall
                                )
                            )
                        }
                }

                dates
            }
        }
    }

    companion object {
        private const val LEGAL_PERSON_MEETING_DATE_PATTERN = "yyyyMMdd"

        /**
         * Group 1 captures exactly the eight digits after the label, which matches the length of
         * the yyyyMMdd pattern.
         */
        private val legalPersonMeetingDate3Regex = """開會日期3：(\d{8})""".toRegex()
    }
}
