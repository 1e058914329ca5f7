/*
 * Defines the legal-entity summary view event, which records which investor group was viewed. The
 * caller passes an EventParam.Type, for example one built from PARAM_TYPE_INVESTMENT_TRUST, and
 * the init block attaches it as the event's parameter; data-class equality compares that value.
 */
package com.privovio.publicfeature.feature.analytics.model.event.stk.legalentity

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

sealed class StkLegalEntity : UserEvent() {

    /**
     * 進入法人摘要頁面
     * @property type 前三大中的哪個法人個股籌碼。can be [PARAM_TYPE_FOREIGN_INVESTOR], [PARAM_TYPE_INVESTMENT_TRUST] or [PARAM_TYPE_FOREIGN_AND_OTHER_INVESTORS]
     */
    data class SummaryWatched(
        val type: EventParam.Type
    ) : StkLegalEntity() {

        companion object {

            /**
             * 外資
             */
            const val PARAM_TYPE_FOREIGN_INVESTOR = "FI"

            /**
             * 投信
             */
            const val PARAM_TYPE_INVESTMENT_TRUST = "IT"

            /**
             * 外資及其他法人
             */
            const val PARAM_TYPE_FOREIGN_AND_OTHER_INVESTORS = "TM"
        }

        /**
         * This runs on every construction, so each instance has its parameter set before anything
         * reads it.
         */
        init {
            setParameters(type)
        }

        override val name: String get() = "STK_LegalEntitySummary_watched"
    }
}
