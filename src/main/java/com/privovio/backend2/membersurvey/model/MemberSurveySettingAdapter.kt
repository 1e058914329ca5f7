package com.privovio.backend2.membersurvey.model

/**
 * member survey 模組的配置設定
 */
interface MemberSurveySettingAdapter {

    /**
     * 域名
     */
    val domain: String
}
