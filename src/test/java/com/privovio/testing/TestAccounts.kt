package com.privovio.testing

import android.util.Base64
import com.privovio.backend2.base.model.request.AccessToken

/** A member's access token (a JWT whose subject is member 42), as the login would store it. */
fun memberAccessToken(): AccessToken {
    val payload = Base64.encodeToString(
        """{"sub":"42","exp":4102444800}""".toByteArray(),
        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    )
    return AccessToken("eyJhbGciOiJub25lIn0.$payload.signature")
}
