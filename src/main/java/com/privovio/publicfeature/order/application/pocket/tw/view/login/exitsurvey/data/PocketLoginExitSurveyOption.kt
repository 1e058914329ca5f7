/*
 * Defines the screen-side exit survey reasons and converts each reason from the survey use case's
 * response into the same-named screen value, one to one.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data

import com.privovio.publicfeature.domain.usecase.pocket.loginexitsurvey.GetPocketLoginExitSurveyUseCase

enum class PocketLoginExitSurveyOption {
    BusyLater,
    FeatureNotUnderstood,
    BrokerNotUnderstood,
    PromotionNotAttractive,
    WantOtherBroker,
    Other
}

/**
 * The when has no else branch, so it must stay exhaustive: adding a reason to the domain Option
 * breaks compilation here until a matching screen option and branch exist.
 */
internal fun GetPocketLoginExitSurveyUseCase.Response.Option.toUi(): PocketLoginExitSurveyOption {
    return when (this) {
        GetPocketLoginExitSurveyUseCase.Response.Option.BusyLater -> PocketLoginExitSurveyOption.BusyLater
        GetPocketLoginExitSurveyUseCase.Response.Option.FeatureNotUnderstood -> PocketLoginExitSurveyOption.FeatureNotUnderstood
        GetPocketLoginExitSurveyUseCase.Response.Option.BrokerNotUnderstood -> PocketLoginExitSurveyOption.BrokerNotUnderstood
        GetPocketLoginExitSurveyUseCase.Response.Option.PromotionNotAttractive -> PocketLoginExitSurveyOption.PromotionNotAttractive
        GetPocketLoginExitSurveyUseCase.Response.Option.WantOtherBroker -> PocketLoginExitSurveyOption.WantOtherBroker
        GetPocketLoginExitSurveyUseCase.Response.Option.Other -> PocketLoginExitSurveyOption.Other
    }
}
