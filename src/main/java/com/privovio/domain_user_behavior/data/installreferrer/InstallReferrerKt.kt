package com.privovio.domain_user_behavior.data.installreferrer

/**
 * Query keys read from the install referrer URL.
 */
const val REFERRER_URL_QUERY_KEY_CMONEY_ONE_LINK = "cmoney_onelink"
const val REFERRER_URL_CMONEY_ONE_LINK_QUERY_KEY_UUID = "uuid"
const val REFERRER_URL_CMONEY_ONE_LINK_QUERY_KEY_REDIRECT_KEY = "redirect_key"
const val REFERRER_URL_CMONEY_ONE_LINK_QUERY_KEY_SESSION_ID = "sessionId"
