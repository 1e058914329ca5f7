/*
 * Declares an abstract config helper for international additional information that adds nothing to
 * the AdditionalInformationConfigHelper base.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.international.hepler

import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper

internal abstract class PublicFeatureAdditionalInformationInternationalConfigHelper :
    AdditionalInformationConfigHelper()
