package com.privovio.data_logdatarecorder.exception

/**
 * The recorder was used before its application context and expiry param were set.
 */
class InstallException : IllegalStateException("LogDataRecorder is not installed.")
