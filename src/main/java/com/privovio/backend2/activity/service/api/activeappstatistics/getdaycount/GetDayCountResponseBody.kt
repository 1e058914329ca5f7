/*
 * Day-count response; callers must handle a null dayCount.
 */
package com.privovio.backend2.activity.service.api.activeappstatistics.getdaycount

data class GetDayCountResponseBody(
    val dayCount: Int?
)
