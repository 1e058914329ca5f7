package com.privovio.publicfeature.feature.common.model

/**
 * As const values, these are inlined into each caller when compiled, so callers must be rebuilt
 * after a change.
 */
const val CMONEY_TERMS_OF_SERVICE_URL: String = "https://www.publisher.example/member/tos.aspx"
const val CMONEY_PRIVACY_POLICY_URL: String = "https://www.publisher.example/member/privacy.aspx"
const val CMONEY_COPY_RIGHT_URL: String = "https://www.publisher.example/member/cr.aspx"
const val CMONEY_BINDING_CELLPHONE_URL = "https://www.publisher.example/member/mfy-bindingphone.aspx"
