package com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data

/**
 * Mirrors the use case's Response.Option one to one, matched by name through toUi.
 */
enum class PocketLoginExitSurveyOption {
    BusyLater,
    FeatureNotUnderstood,
    BrokerNotUnderstood,
    PromotionNotAttractive,
    WantOtherBroker,
    Other
}
