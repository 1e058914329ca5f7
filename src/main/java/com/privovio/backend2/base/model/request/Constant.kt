package com.privovio.backend2.base.model.request

/**
 * 常數
 */
object Constant {
    /**
     * service 目前不支援這個方法，直接返回此錯誤碼
     */
    const val SERVICE_NOT_SUPPORT_ERROR_CODE = -2

    /**
     * service 發生錯誤時，返回此錯誤碼
     */
    const val SERVICE_ERROR_CODE = -1
}
