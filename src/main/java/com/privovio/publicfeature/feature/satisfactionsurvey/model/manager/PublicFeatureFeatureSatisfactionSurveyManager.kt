package com.privovio.publicfeature.feature.satisfactionsurvey.model.manager

import com.privovio.publicfeature.feature.satisfactionsurvey.model.listener.csat.FeatureCSATSurveyListener

/**
 * 給功能滿意度問卷 Lib 的所有資訊 Manager
 */
interface PublicFeatureFeatureSatisfactionSurveyManager {

    /**
     * 根據不同功能 csat 彈窗所給的資訊
     */
    val featureCSATSurveyListener: FeatureCSATSurveyListener

}
