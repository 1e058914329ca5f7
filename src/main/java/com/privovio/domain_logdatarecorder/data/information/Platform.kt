package com.privovio.domain_logdatarecorder.data.information

/**
 * The log recorder reports the same platforms as the user-behavior library.
 */
typealias Platform = com.privovio.domain_user_behavior.data.information.Platform
