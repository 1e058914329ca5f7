package com.privovio.backend2.virtualtrading2.service.api.createaccount

/**
 * 開戶回應: callers only need it to have arrived.
 */
class CreateAccountResponseBody
