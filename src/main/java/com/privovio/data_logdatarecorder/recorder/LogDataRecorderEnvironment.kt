package com.privovio.data_logdatarecorder.recorder

/**
 * The recorder's environment. Nothing switches it to debug, so request bodies are never logged.
 */
internal object LogDataRecorderEnvironment {
    fun isDebug(): Boolean = false
}
