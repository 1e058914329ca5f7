package com.privovio.backend2.portal.service.api.joinactivity

/** 參加活動的回覆; no field of it is read yet. */
class JoinActivity
