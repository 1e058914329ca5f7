package com.privovio.backend2.additioninformationrevisit.model.settingadapter.us

/**
 * Where the US additional-information service is reached.
 */
interface AdditionInformationRevisitUsSettingAdapter {
    /**
     * domain, ending with "/"
     */
    val domain: String

    /**
     * path prefix of every api, ending with "/"
     */
    val pathName: String
}
