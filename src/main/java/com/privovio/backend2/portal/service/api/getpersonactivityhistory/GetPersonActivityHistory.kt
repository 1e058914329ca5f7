package com.privovio.backend2.portal.service.api.getpersonactivityhistory

/** 個人活動歷史的一筆; no field of it is read yet. */
class GetPersonActivityHistory
