/*
 * Names the response shape as a plain list of Monitor entries.
 */
package com.privovio.backend2.notification2.service.api.getnotbaimonitorlist

typealias GetNotbaiMonitorListResponseBody = List<Monitor>
