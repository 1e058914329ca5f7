/*
 * Tests how a Retrofit Response becomes a value or an exception. A success with a body gives the
 * body, and a success without one throws EmptyBodyException. A 400 whose JSON carries an error
 * code and message throws ServerException built from those two fields, and other failing statuses
 * (401, 503) surface as Retrofit's HttpException. handleNoContent accepts an empty 204 and fails
 * the same way as checkResponseBody.
 */
package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/**
 * How the clients turn a Retrofit response into a value or an error.
 */
class ResponseExtTest {

    private val gson = Gson()
    /**
     * Builds a failing response whose body is labelled as JSON, so the error parser is handed the
     * given text.
     */
    private fun errorResponse(code: Int, body: String): Response<String> =
        Response.error(code, body.toResponseBody("application/json".toMediaType()))

    @Test
    fun checkResponseBodyGivesTheBodyOrTheMatchingError() {
        assertEquals("ok", Response.success("ok").checkResponseBody(gson))
        assertThrows(EmptyBodyException::class.java) {
            Response.success<String>(null).checkResponseBody(gson)
        }
        val serverError = assertThrows(ServerException::class.java) {
            errorResponse(400, """{"Error":{"Code":1234,"Message":"no quota"}}""").checkResponseBody(gson)
        }
        // The check compares ServerException values as a whole, so both code and message must
        // match.
        assertEquals(ServerException(1234, "no quota"), serverError)
        // a 400 without the server's error detail keeps code -1 and an empty message
        assertEquals(
            ServerException(-1, ""),
            assertThrows(ServerException::class.java) { errorResponse(400, "{}").checkResponseBody(gson) }
        )
        // 503 stays a plain HttpException even though it is a failure status, so only the 400
        // cases are read for error detail.
        val httpError = assertThrows(HttpException::class.java) {
            errorResponse(503, "down").checkResponseBody(gson)
        }
        assertEquals(503, httpError.code())
    }

    @Test
    fun handleNoContentAcceptsAnEmptySuccessAndFailsLikeCheckResponseBody() {
        Response.success<String>(204, null).handleNoContent(gson)
        assertEquals(
            ServerException(7, "bad"),
            assertThrows(ServerException::class.java) {
                // Lowercase error, code and message keys are read just like the capitalised ones
                // above.
                errorResponse(400, """{"error":{"code":7,"message":"bad"}}""").handleNoContent(gson)
            }
        )
        // A 401 with an empty body comes out as HttpException, not ServerException.
        assertThrows(HttpException::class.java) { errorResponse(401, "").handleNoContent(gson) }
    }
}
