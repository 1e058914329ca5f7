/*
 * Maps failed Results from backend2 calls onto FailureException so callers handle one error type.
 * A ServerException becomes code 400 with its message, an HttpException goes through
 * toModuleException, and a FailureException passes through. Successes and any other error are
 * returned unchanged.
 */
package com.privovio.forum.core.repositories

import com.privovio.backend2.base.extension.parseServerException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.forum.core.FailureException
import com.google.gson.Gson
import retrofit2.HttpException

/**
 * 解析 backend2 的錯誤並轉換為 [FailureException]
 */
internal fun <T> Result<T>.backend2ExceptionParsed(): Result<T> {
    return if (isFailure) {
        when (val exception = exceptionOrNull()) {
            is ServerException -> {
                Result.failure(FailureException(400, exception.message))
            }

            is HttpException -> {
                Result.failure(exception.toModuleException())
            }

            is FailureException -> {
                Result.failure(exception)
            }

            else -> this
        }
    } else {
        this
    }
}

/**
 * [backend2ExceptionParsed] of [input]
 */
@JvmName("backend2ExceptionParsedOf")
internal fun <T> backend2ExceptionParsed(input: Result<T>): Result<T> = input.backend2ExceptionParsed()

internal fun HttpException.toModuleException(): FailureException {
    val gson = Gson()
    return when (code()) {
        in 400 until 500 -> {
            var errorMessage = ""
            try {
                // For 4xx responses the error body is parsed with Gson for its message. A null
                // response, a null message or an exception while parsing leaves the message empty,
                // so a 404 with an unreadable body yields FailureException(404) with no text.
                errorMessage = response()?.parseServerException(gson)?.message.orEmpty()
            } catch (e: Exception) {
            }
            FailureException(code = code(), message = errorMessage)
        }

        else -> {
            // Any other status, such as 500, keeps its code with an empty message, and the body is
            // never read.
            FailureException(code = code(), message = "")
        }
    }
}
