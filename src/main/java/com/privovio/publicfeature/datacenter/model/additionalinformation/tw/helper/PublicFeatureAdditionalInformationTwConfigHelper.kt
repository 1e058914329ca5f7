/*
 * Declares an abstract config helper for Tw additional information, with a factory that gets a
 * usable instance through AdditionalInformationSupport.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.tw.helper

import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationSupport

internal abstract class PublicFeatureAdditionalInformationTwConfigHelper :
    AdditionalInformationConfigHelper() {
    companion object {
        /**
         * Returns whatever helperBuilder builds for this abstract class, typed as the base
         * AdditionalInformationConfigHelper.
         */
        fun create(): AdditionalInformationConfigHelper {
            return AdditionalInformationSupport.helperBuilder(PublicFeatureAdditionalInformationTwConfigHelper::class.java)
                .build()
        }
    }
}
