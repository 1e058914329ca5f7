package com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo

/** 所有會員最後一次預測; no field of it is read yet. */
class AskAllMemberLastForecastInfo
