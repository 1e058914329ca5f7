/*
 * Registers every cache calculator of this data center in one Koin module. Each one is a factory
 * bound to the CacheCalculator type, and only a named qualifier tells them apart. Each factory
 * pulls a cacheTimeDao from one of two databases resolved from the same Koin container. The
 * numbered calculators use PublicFeatureDtnoDatabase, except 18928743, while the broker and dialog
 * calculators use PublicFeatureDatabase. Because all share one bound type, consumers must ask for
 * a calculator with the matching qualifier constant. PeriodDialogCacheCalculator is the only
 * unqualified entry and is built from four of the qualified dialog calculators, so those must stay
 * registered here under the same names.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.db.PublicFeatureDatabase
import com.privovio.publicfeature.datacenter.db.dtno.PublicFeatureDtnoDatabase
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.repository.broker.tw.cache.TwBrokerCacheCalculator
import com.privovio.publicfeature.datacenter.repository.broker.tw.cache.TwBrokerConsentCacheCalculator
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.cache.PeriodDialogCacheCalculator
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.cache.PocketLoginExitSurveyNotSubmittedDialogCacheCalculator
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.cache.PocketLoginExitSurveySubmittedDialogCacheCalculator
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.cache.PocketRedirectDialogCacheCalculator
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.cache.PocketSettlementWarningDialogCacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.cache.Dtno103734420CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.cache.Dtno104535558CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.cache.Dtno105115433CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.cache.Dtno105117436CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.cache.Dtno105118102CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103.cache.Dtno105206103CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.cache.Dtno105206954CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.cache.Dtno105210057CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119953794.cache.Dtno119953794CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12917076.cache.Dtno12917076CacheCalculator
import com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743.cache.Dtno18928743CacheCalculator
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * [DTNO_103734420_CACHE_CALCULATOR]：103734420
 */
internal val DTNO_103734420_CACHE_CALCULATOR = named("dtno_103734420_cache_calculator")

/**
 * [DTNO_104535558_CACHE_CALCULATOR]：104535558
 */
internal val DTNO_104535558_CACHE_CALCULATOR = named("dtno_104535558_cache_calculator")

/**
 * [DTNO_105115433_CACHE_CALCULATOR]：105115433
 */
internal val DTNO_105115433_CACHE_CALCULATOR = named("dtno_105115433_cache_calculator")

/**
 * [DTNO_12917076_CACHE_CALCULATOR]：12917076
 */
internal val DTNO_12917076_CACHE_CALCULATOR = named("dtno_12917076_cache_calculator")

/**
 * [DTNO_105117436_CACHE_CALCULATOR]：105117436
 */
internal val DTNO_105117436_CACHE_CALCULATOR = named("dtno_105117436_cache_calculator")

/**
 * [DTNO_105118102_CACHE_CALCULATOR]：105118102
 */
internal val DTNO_105118102_CACHE_CALCULATOR = named("dtno_105118102_cache_calculator")

/**
 * [DTNO_105206103_CACHE_CALCULATOR]：105206103
 */
internal val DTNO_105206103_CACHE_CALCULATOR = named("dtno_105206103_cache_calculator")

/**
 * [DTNO_105206954_CACHE_CALCULATOR]：105206954
 */
internal val DTNO_105206954_CACHE_CALCULATOR = named("dtno_105206954_cache_calculator")

/**
 * [DTNO_105210057_CACHE_CALCULATOR]：105210057
 */
internal val DTNO_105210057_CACHE_CALCULATOR = named("dtno_105210057_cache_calculator")

/**
 * [DTNO_119953794_CACHE_CALCULATOR]：119953794
 */
internal val DTNO_119953794_CACHE_CALCULATOR = named("dtno_119953794_cache_calculator")


/**
 * [DTNO_18928743_CACHE_CALCULATOR]：18928743
 */
internal val DTNO_18928743_CACHE_CALCULATOR = named("dtno_18928743_cache_calculator")


/**
 * [TW_BROKER_CACHE_CALCULATOR]：[TwBrokerCacheCalculator] (台股下單 API)
 */
internal val TW_BROKER_CACHE_CALCULATOR = named("tw_broker_cache_calculator")

/**
 * [TW_BROKER_CONSENT_CACHE_CALCULATOR]：[TwBrokerConsentCacheCalculator] (台股下單 同意狀態)
 */
internal val TW_BROKER_CONSENT_CACHE_CALCULATOR = named("tw_broker_consent_cache_calculator")

/**
 * [PERIOD_DIALOG_POCKET_REDIRECT_CACHE_CALCULATOR]：[PocketRedirectDialogCacheCalculator] (口袋轉倉週期彈跳視窗)
 */
internal val PERIOD_DIALOG_POCKET_REDIRECT_CACHE_CALCULATOR = named("period_dialog_pocket_redirect_cache_calculator")

/**
 * [PERIOD_DIALOG_POCKET_SETTLEMENT_WARNING_CACHE_CALCULATOR]：[PocketSettlementWarningDialogCacheCalculator] (口袋交割不足彈跳視窗)
 */
internal val PERIOD_DIALOG_POCKET_SETTLEMENT_WARNING_CACHE_CALCULATOR = named("period_dialog_pocket_settlement_warning_cache_calculator")

/**
 * [PERIOD_DIALOG_POCKET_LOGIN_EXIT_SURVEY_SUBMITTED_CACHE_CALCULATOR]：[PocketLoginExitSurveySubmittedDialogCacheCalculator] (口袋離開問卷彈跳視窗)
 */
internal val PERIOD_DIALOG_POCKET_LOGIN_EXIT_SURVEY_SUBMITTED_CACHE_CALCULATOR = named("period_dialog_pocket_login_exit_survey_submitted_cache_calculator")


/**
 * [PERIOD_DIALOG_POCKET_LOGIN_EXIT_SURVEY_NOT_SUBMITTED_CACHE_CALCULATOR]：[PocketLoginExitSurveyNotSubmittedDialogCacheCalculator] (口袋離開問卷彈跳視窗)
 */
internal val PERIOD_DIALOG_POCKET_LOGIN_EXIT_SURVEY_NOT_SUBMITTED_CACHE_CALCULATOR = named("period_dialog_pocket_login_exit_survey_not_submitted_cache_calculator")

/**
 * PublicFeature datacenter CacheCalculator module
 */
fun getPublicFeatureDataCenterCacheCalculatorModule() = module {

    // #region 103734420

    factory<CacheCalculator>(
        qualifier = DTNO_103734420_CACHE_CALCULATOR
    ) {
        // Factory scope means every resolution with this qualifier builds a new calculator and
        // fetches the DAO again. No instance is shared between consumers, so any state a
        // calculator holds lasts only as long as the object that requested it.
        Dtno103734420CacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDtnoDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region 104535558

    factory<CacheCalculator>(
        qualifier = DTNO_104535558_CACHE_CALCULATOR
    ) {
        // The qualifier is the only thing that separates this binding from the other
        // CacheCalculator factories, so reusing a name string from another constant would make two
        // definitions collide under the same type and name.
        Dtno104535558CacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDtnoDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region 105115433

    factory<CacheCalculator>(
        qualifier = DTNO_105115433_CACHE_CALCULATOR
    ) {
        // The database is resolved by type when the calculator is created. If
        // PublicFeatureDtnoDatabase is not registered in the running Koin application, this call
        // throws when the calculator is first requested, not when the module is loaded.
        Dtno105115433CacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDtnoDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region 12917076

    factory<CacheCalculator>(
        qualifier = DTNO_12917076_CACHE_CALCULATOR
    ) {
        // Takes the DAO from the Dtno database through the same cacheTimeDao() call as the other
        // numbered calculators, so they all read and write cache times through one DAO type.
        Dtno12917076CacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDtnoDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region 105117436

    factory<CacheCalculator>(
        qualifier = DTNO_105117436_CACHE_CALCULATOR
    ) {
        Dtno105117436CacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDtnoDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region 105118102

    factory<CacheCalculator>(
        qualifier = DTNO_105118102_CACHE_CALCULATOR
    ) {
        // New numbered calculators follow this pattern: declare a named qualifier at the top, add
        // a factory here, and resolve it elsewhere with that same constant.
        Dtno105118102CacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDtnoDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region 105206103

    factory<CacheCalculator>(
        qualifier = DTNO_105206103_CACHE_CALCULATOR
    ) {
        Dtno105206103CacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDtnoDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region 105206954

    factory<CacheCalculator>(
        qualifier = DTNO_105206954_CACHE_CALCULATOR
    ) {
        // The DAO is the only constructor argument, matching the parameter name given in the
        // inline comment. Any other dependency this calculator needed would have to be resolved
        // here with get().
        Dtno105206954CacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDtnoDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region 105210057

    factory<CacheCalculator>(
        qualifier = DTNO_105210057_CACHE_CALCULATOR
    ) {
        Dtno105210057CacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDtnoDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region 119953794

    factory<CacheCalculator>(
        qualifier = DTNO_119953794_CACHE_CALCULATOR
    ) {
        Dtno119953794CacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDtnoDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region 18928743

    factory<CacheCalculator>(
        qualifier = DTNO_18928743_CACHE_CALCULATOR
    ) {
        // Unlike the numbered entries above, this one takes its DAO from PublicFeatureDatabase,
        // the same database the broker and dialog calculators below use.
        Dtno18928743CacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region TW_BROKER_CACHE_CALCULATOR : [TwBrokerCacheCalculator] (台股下單 API)

    factory<CacheCalculator>(
        qualifier = TW_BROKER_CACHE_CALCULATOR
    ) {
        // Both entries in this region differ only in class and qualifier. Swapping the two
        // constants would hand one consumer the other's calculator without any compile error.
        TwBrokerCacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDatabase>().cacheTimeDao()
        )
    }

    factory<CacheCalculator>(
        qualifier = TW_BROKER_CONSENT_CACHE_CALCULATOR
    ) {
        // A new instance is built on each request, just as for the broker API calculator, with a
        // DAO from PublicFeatureDatabase.
        TwBrokerConsentCacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDatabase>().cacheTimeDao()
        )
    }
    // #endregion

    // #region PERIOD_DIALOG_POCKET_REDIRECT_CACHE_CALCULATOR : [PocketRedirectDialogCacheCalculator]口袋轉倉週期彈跳視窗

    factory<CacheCalculator>(
        qualifier = PERIOD_DIALOG_POCKET_REDIRECT_CACHE_CALCULATOR
    ) {
        // Each of the four dialog calculators is registered separately. It can then be resolved
        // alone by its qualifier and also injected into PeriodDialogCacheCalculator at the end of
        // this module.
        PocketRedirectDialogCacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDatabase>().cacheTimeDao()
        )
    }

    factory<CacheCalculator>(
        qualifier = PERIOD_DIALOG_POCKET_SETTLEMENT_WARNING_CACHE_CALCULATOR
    ) {
        // Has the same shape as the redirect entry: only the qualifier and the class differ, and
        // PeriodDialogCacheCalculator looks this one up by the settlement-warning constant.
        PocketSettlementWarningDialogCacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDatabase>().cacheTimeDao()
        )
    }

    factory<CacheCalculator>(
        qualifier = PERIOD_DIALOG_POCKET_LOGIN_EXIT_SURVEY_SUBMITTED_CACHE_CALCULATOR
    ) {
        PocketLoginExitSurveySubmittedDialogCacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDatabase>().cacheTimeDao()
        )
    }

    // The submitted and not-submitted exit-survey calculators are distinct bindings with distinct
    // qualifiers, each resolved on its own, even though their doc comments at the top carry the
    // same description.
    factory<CacheCalculator>(
        qualifier = PERIOD_DIALOG_POCKET_LOGIN_EXIT_SURVEY_NOT_SUBMITTED_CACHE_CALCULATOR
    ) {
        PocketLoginExitSurveyNotSubmittedDialogCacheCalculator(
            /*cacheTimeDao = */get<PublicFeatureDatabase>().cacheTimeDao()
        )
    }

    // With no qualifier and no explicit type, Koin binds this under the inferred type
    // PeriodDialogCacheCalculator. It is therefore requested by that class, not as a
    // CacheCalculator.
    factory {
        // Each get resolves by its qualifier plus the type Kotlin infers from the constructor
        // parameter. Because the dialog entries are factories, every new
        // PeriodDialogCacheCalculator receives four fresh calculators. Renaming a qualifier or
        // changing a binding type in the dialog factories breaks this lookup only at runtime.
        PeriodDialogCacheCalculator(
            pocketRedirectDialogCacheCalculator = get(PERIOD_DIALOG_POCKET_REDIRECT_CACHE_CALCULATOR),
            pocketSettlementWarningDialogCacheCalculator = get(PERIOD_DIALOG_POCKET_SETTLEMENT_WARNING_CACHE_CALCULATOR),
            pocketLoginExitSurveySubmittedDialogCacheCalculator = get(PERIOD_DIALOG_POCKET_LOGIN_EXIT_SURVEY_SUBMITTED_CACHE_CALCULATOR),
            pocketLoginExitSurveyNotSubmittedDialogCacheCalculator = get(PERIOD_DIALOG_POCKET_LOGIN_EXIT_SURVEY_NOT_SUBMITTED_CACHE_CALCULATOR)
        )
    }
    // #endregion
}
