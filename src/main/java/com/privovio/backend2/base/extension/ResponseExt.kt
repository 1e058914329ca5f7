package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * The parsed body of a successful (2xx) response.
 *
 * @throws EmptyBodyException a 2xx without body
 * @throws ServerException a 400 whose error body carries the server's error (see [parseServerException])
 * @throws HttpException any other failing status
 */
fun <T> Response<T>.checkResponseBody(gson: Gson): T {
    throwIfFailed(gson)
    return requireBody()
}

/**
 * For calls whose success carries no body (204 and the other 2xx): Unit, or the same failures as
 * [checkResponseBody].
 */
fun <T> Response<T>.handleNoContent(gson: Gson) {
    throwIfFailed(gson)
}

/**
 * Hands a successful response's status code and body (null when there is none) to [onSuccess];
 * a failing status throws as [checkResponseBody] does.
 */
inline fun <T, R> Response<T>.handleHttpStatusCode(
    gson: Gson,
    onSuccess: (code: Int, body: T?) -> R
): R {
    throwIfFailed(gson)
    return onSuccess(code(), body())
}

/**
 * This response if its status is 2xx, else [HttpException].
 */
fun <T> Response<T>.checkIsSuccessful(): Response<T> {
    if (!isSuccessful) throw HttpException(this)
    return this
}

/**
 * The body, or [EmptyBodyException] when there is none.
 */
fun <T> Response<T>.requireBody(): T = body() ?: throw EmptyBodyException()

/**
 * The server's error read from the error body ([CMoneyError] shape): its code (-1 when absent)
 * and message (empty when absent).
 */
fun Response<*>.parseServerException(gson: Gson): ServerException {
    val cMoneyError: CMoneyError? = try {
        gson.fromJson(errorBody()?.string(), CMoneyError::class.java)
    } catch (e: Exception) {
        null
    }
    return ServerException(
        code = cMoneyError?.detail?.code ?: -1,
        message = cMoneyError?.detail?.message.orEmpty()
    )
}

@PublishedApi
internal fun Response<*>.throwIfFailed(gson: Gson) {
    if (isSuccessful) return
    if (code() == HttpURLConnection.HTTP_BAD_REQUEST) throw parseServerException(gson)
    throw HttpException(this)
}
