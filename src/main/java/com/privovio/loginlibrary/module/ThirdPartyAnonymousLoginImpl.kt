/*
 * Signs in anonymously with Firebase Auth and suspends the caller until that user's ID token
 * arrives, turning two callback-based tasks into one coroutine result. The sign-in listener reads
 * the current user, and a nested listener then fetches the token. A failure at either step resumes
 * the caller with an IllegalStateException.
 */
package com.privovio.loginlibrary.module

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 第三方匿名登入實作
 */
class ThirdPartyAnonymousLoginImpl : ThirdPartyAnonymousLogin{

    override suspend fun login(): String {
        return suspendCancellableCoroutine { continuation ->
            val auth = FirebaseAuth.getInstance()
            auth.signInAnonymously().addOnCompleteListener {
                val currentUser = auth.currentUser
                when {
                    (it.isSuccessful && currentUser != null) -> {
                        // Passing false lets Firebase return its cached token unless that token
                        // has expired, instead of forcing a refresh.
                        currentUser.getIdToken(false).addOnCompleteListener { firebaseTokenResult->
                            // a failed task has no result to read
                            val firebaseId = if (firebaseTokenResult.isSuccessful) firebaseTokenResult.result.token.orEmpty() else ""
                            // An empty token counts as a failure, so callers never get an empty
                            // string back.
                            if (firebaseTokenResult.isSuccessful && firebaseId.isNotEmpty()) {
                                // firebase登入成功
                                continuation.resume(firebaseId)
                            } else {
                                continuation.resumeWithException(IllegalStateException("Get IdToken failed"))
                            }
                        }
                    } else ->{
                    continuation.resumeWithException(IllegalStateException("Anonymous Login failed"))
                    }
                }
            }
        }
    }
}
