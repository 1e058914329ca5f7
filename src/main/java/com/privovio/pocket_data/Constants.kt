package com.privovio.pocket_data

/**
 * timeout,單位：millisecond
 */
internal const val TIME_OUT_MILLS = 30000L
