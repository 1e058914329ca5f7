package com.privovio.publicfeature.order.di.additionalinformation

import org.koin.core.qualifier.named

/**
 * 補充資訊會用到的依賴注入命名識別
 */
object AdditionalInformationQualifier {

    /**
     * 台股補充資訊會用到的依賴注入命名識別
     */
    object Tw {

        /**
         * 配置幫助工具的命名識別
         */
        val CONFIG_HELPER = named("public_feature_additional_information_tw_config_helper")
    }
}
