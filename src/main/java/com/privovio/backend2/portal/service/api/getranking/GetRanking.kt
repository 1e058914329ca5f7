package com.privovio.backend2.portal.service.api.getranking

/** 排行的一筆; no field of it is read yet. */
class GetRanking
