package com.privovio.backend2.portal.service.api.getsignals

/** 選股訊號; no field of it is read yet. */
class CmPortalSignal
