/*
 * Supplies a constant base URL, ending in a slash, for survey requests.
 */
package com.privovio.backend2.membersurvey.model

class MemberSurveySettingAdapterImpl : MemberSurveySettingAdapter {

    override val domain: String = "https://member.service.example/"
}
