/*
 * Holds request codes that match returned activity results to the requests that started them.
 */
package com.privovio.loginlibrary.module.variable

/**
 * [Activity.startActivityForResult]的requestCode
 */
class ActivityRequestCode {

    companion object {
        /**
         * SMS Consent API.
         */
        const val SMS_CONSENT_REQUEST = 412
    }

}
