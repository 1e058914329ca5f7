package com.privovio.backend2.additioninformationrevisit.model.settingadapter.tw

/**
 * Where the TW additional-information service is reached.
 */
interface AdditionInformationRevisitTwSettingAdapter {
    /**
     * domain, ending with "/"
     */
    val domain: String

    /**
     * path prefix of every api, ending with "/"
     */
    val pathName: String
}
