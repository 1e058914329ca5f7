package com.privovio.backend2.portal.service.api.askmemberforecaststatus

/** 會員預測狀態; no field of it is read yet. */
class AskMemberForecastStatus
