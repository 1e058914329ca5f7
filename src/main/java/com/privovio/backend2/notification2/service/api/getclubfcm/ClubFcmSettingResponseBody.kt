package com.privovio.backend2.notification2.service.api.getclubfcm

/** 主選公司設定; no field of it is read yet. */
class ClubFcmSettingResponseBody
