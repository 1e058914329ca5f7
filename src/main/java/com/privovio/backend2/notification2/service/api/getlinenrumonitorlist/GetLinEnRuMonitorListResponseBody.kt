/*
 * Names the response shape as a plain list of LinEnRuMonitor entries.
 */
package com.privovio.backend2.notification2.service.api.getlinenrumonitorlist

typealias GetLinEnRuMonitorListResponseBody = List<LinEnRuMonitor>
