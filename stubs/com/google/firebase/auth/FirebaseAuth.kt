/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served and its
 * service cannot be reached here). Only the members the project calls. It never signs anyone in:
 * signInAnonymously() completes as failed and currentUser stays null.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    /** The signed-in user; always null, as no sign-in succeeds. */
    val currentUser: FirebaseUser? = null

    fun signInAnonymously(): Task<AuthResult> =
        Tasks.forException(IllegalStateException("Firebase Authentication is not available"))

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}

/** Result of a sign-in. */
interface AuthResult {
    val user: FirebaseUser?
}

/** A signed-in user. */
abstract class FirebaseUser {
    abstract fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult>
}

/** An ID token of a signed-in user. */
class GetTokenResult(val token: String?)
