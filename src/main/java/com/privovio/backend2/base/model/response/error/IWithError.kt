package com.privovio.backend2.base.model.response.error

import com.privovio.backend2.base.model.exception.EmptyBodyException

import java.text.ParseException

/**
 * 有錯誤碼時，在回傳後需透過此方法取得真正值
 * 若後端有給固定錯誤碼時，實作此 Interface，並實作 [toRealResponse] 方法
 */
interface IWithError<T> {
    /**
     * 取得所需的 response，若過程有錯誤則拋出 Exception
     *
     * @return 真正的值
     * @throws [EmptyBodyException] response body is empty.
     * @throws [ParseException]
     */
    @Throws(EmptyBodyException::class, ParseException::class)
    fun toRealResponse(): T
}
