package com.privovio.backend2.notification2.service.api.getmonitorhistory

/** One past monitor notification; no field of it is read yet. */
class GetMonitorHistoryResponseBody
