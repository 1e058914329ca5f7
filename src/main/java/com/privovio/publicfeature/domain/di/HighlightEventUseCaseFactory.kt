/*
 * Builds the K-line chart highlight event use case for Koin from ten per-event use cases: month
 * and quarter revenue posts, earnings calls, dividends, last patch day, alert time, transfer
 * declaration, capital adjustment, shareholders meeting and treasury stock. Each is resolved from
 * the same scope, so each needs its own registered definition. Some of them come from sibling
 * factories in this package.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.kchart.GetHighlightEventUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.alerttime.GetAlertTimeUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.capital.GetCapitalAdjustmentDatesUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.dividend.GetDividendDateUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.earningscall.GetEarningsCallDatesUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.lastpatchday.GetLastPatchDayUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.monthrevenue.GetMonthRevenuePostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.quarterrevenue.GetQuarterRevenuePostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.shareholder.GetShareholdersMeetingDatesUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.transferdeclaration.GetTransferDeclarationDateUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.treasurystock.GetTreasuryStockInfoDatesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * K線圖標記事件
 */
internal object HighlightEventUseCaseFactory :
    Function2<Scope, ParametersHolder, GetHighlightEventUseCase> {
    /**
     * Call-site parameters are not read or forwarded, so none of the ten dependencies can receive
     * per-call values through this factory.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetHighlightEventUseCase {
        // Arguments are bound by position. Each explicit type argument names a distinct type, so
        // putting a use case in the wrong slot becomes a compile error instead of silently
        // miswiring events. A missing definition for any of the ten makes the whole construction
        // throw.
        return GetHighlightEventUseCase(
            scope.get<GetMonthRevenuePostUseCase>(),
            scope.get<GetEarningsCallDatesUseCase>(),
            scope.get<GetQuarterRevenuePostUseCase>(),
            scope.get<GetDividendDateUseCase>(),
            scope.get<GetLastPatchDayUseCase>(),
            scope.get<GetAlertTimeUseCase>(),
            scope.get<GetTransferDeclarationDateUseCase>(),
            scope.get<GetCapitalAdjustmentDatesUseCase>(),
            scope.get<GetShareholdersMeetingDatesUseCase>(),
            scope.get<GetTreasuryStockInfoDatesUseCase>()
        )
    }
}
