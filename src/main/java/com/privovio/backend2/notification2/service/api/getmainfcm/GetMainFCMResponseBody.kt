package com.privovio.backend2.notification2.service.api.getmainfcm

/** 法人整合的主要選股設定; no field of it is read yet. */
class GetMainFCMResponseBody
