/*
 * Builds the manager that exposes the feature CSAT survey listener; companion build applies a
 * block to a new Builder, and the secondary constructor copies the Builder's listener.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.model.manager

import com.privovio.publicfeature.feature.satisfactionsurvey.model.listener.csat.DefaultFeatureCSATSurveyListener
import com.privovio.publicfeature.feature.satisfactionsurvey.model.listener.csat.FeatureCSATSurveyListener

class PublicFeatureFeatureSatisfactionSurveyManagerImpl(
    override val featureCSATSurveyListener: FeatureCSATSurveyListener
): PublicFeatureFeatureSatisfactionSurveyManager {

    constructor(builder: Builder): this(builder.featureCSATSurveyListener)

    class Builder {
        // A val set only here, so managers made through Builder always hold a
        // DefaultFeatureCSATSurveyListener.
        val featureCSATSurveyListener: FeatureCSATSurveyListener = DefaultFeatureCSATSurveyListener()

        fun build(): PublicFeatureFeatureSatisfactionSurveyManager {
            return PublicFeatureFeatureSatisfactionSurveyManagerImpl(this)
        }

        companion object {
            fun build(block: Builder.() -> Unit): PublicFeatureFeatureSatisfactionSurveyManager {
                // apply runs the block with the Builder as receiver before build.
                return Builder().apply(block).build()
            }
        }
    }
}
