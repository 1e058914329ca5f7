package com.privovio.backend2.portal.service.api.getadditionalinfo

/** 附加資訊; no field of it is read yet. */
class CmPortalAddition
