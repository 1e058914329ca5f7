package com.privovio.backend2.portal.service.api

/** The member's forecast sent with joinActivity; no caller builds one yet. */
class ForecastValue
