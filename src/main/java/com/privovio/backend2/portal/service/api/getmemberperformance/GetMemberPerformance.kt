package com.privovio.backend2.portal.service.api.getmemberperformance

/** 會員績效; no field of it is read yet. */
class GetMemberPerformance
