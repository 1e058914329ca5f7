package com.privovio.backend2.portal.service.api.getactivitynowinfo

/** 目前活動資訊; no field of it is read yet. */
class GetActivityNowInfo
