package com.privovio.loginlibrary.model

/**
 * The login library's run settings; the host sets [DEBUG] to have login events written to Logcat.
 */
object LibraryEnvironment {
    @JvmStatic
    var DEBUG: Boolean = false
}
