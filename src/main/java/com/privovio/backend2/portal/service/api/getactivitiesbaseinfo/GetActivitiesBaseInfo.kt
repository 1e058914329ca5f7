package com.privovio.backend2.portal.service.api.getactivitiesbaseinfo

/** 活動基本資訊; no field of it is read yet. */
class GetActivitiesBaseInfo
