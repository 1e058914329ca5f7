package com.privovio.backend2.identityprovider.service.api.gettoken

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Customize [Callback] for resume [Continuation] value.
 */
class GetIdentityTokenSyncCallback(continuation: Continuation<Response<GetTokenResponseBodyWithError>>) :
    Callback<GetTokenResponseBodyWithError> {
    /**
     * Actual value container
     */
    private val continuation: Continuation<Response<GetTokenResponseBodyWithError>>

    /**
     * The continuation must be resumed exactly once. Retrofit calls only one of onResponse or
     * onFailure per request. HTTP error statuses still arrive through onResponse, so the caller
     * checks the response itself.
     */
    init {
        this.continuation = continuation
    }

    /**
     * Call back from network request, and it's success.
     * @param call Actual request.
     * @param response An instance of [Response], it may be success or failure
     * on server side.
     */
    override fun onResponse(call: Call<GetTokenResponseBodyWithError>, response: Response<GetTokenResponseBodyWithError>) {
        // Success to hit BE.
        continuation.resume(response)
    }

    /**
     * Call back from local side.
     * Network side or json resolve error.
     * @param t A throwable object with : Network side error or json resolve error.
     */
    override fun onFailure(call: Call<GetTokenResponseBodyWithError>, t: Throwable) {
        // Failure from socket or json resolve.
        continuation.resumeWithException(t)
    }
}
