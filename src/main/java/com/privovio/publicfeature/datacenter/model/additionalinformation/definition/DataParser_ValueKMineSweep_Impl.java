/*
 * Converts between a sixteen-entry list and a ValueKMineSweep, where most metrics come with a
 * Boolean state. States are read with Boolean.parseBoolean, so they are never null: only text
 * equal to "true" ignoring case gives true, and any other text, an empty entry or null gives
 * false. Numeric metrics stay nullable except ngCount, which falls back to Integer.MIN_VALUE.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ValueKMineSweep_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    Long makeEndsMeet;
    Boolean makeEndsMeetState;
    Double profitEachYear;
    Boolean profitEachYearState;
    Double industryProportion;
    Boolean industryProportionState;
    Boolean revenueQualityState;
    Integer revenueQuality;
    Long cashInflow;
    Boolean cashInflowState;
    int ngCount;
    Boolean earningsQualityState;
    String stockId;
    Long earningsQuality;
    Integer financialLevel;
    Boolean financialLevelState;

    // Raw positions: 0 make-ends-meet value, 1 its state, 2 profit each year, 3 its state, 4
    // industry proportion, 5 its state, 6 revenue quality state, 7 revenue quality, 8 cash inflow,
    // 9 its state, 10 ngCount, 11 earnings quality state, 12 stock id, 13 earnings quality, 14
    // financial level, 15 its state.
    makeEndsMeet = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    makeEndsMeetState = Boolean.parseBoolean((informationRaw.get(1)));
    profitEachYear = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    profitEachYearState = Boolean.parseBoolean((informationRaw.get(3)));
    industryProportion = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
    industryProportionState = Boolean.parseBoolean((informationRaw.get(5)));
    // Here the state comes before its value, the reverse of the pairs above, and toOrigin must
    // keep this same order.
    revenueQualityState = Boolean.parseBoolean((informationRaw.get(6)));
    revenueQuality = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(7));
    cashInflow = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(8));
    cashInflowState = Boolean.parseBoolean((informationRaw.get(9)));
    Integer _tmp = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(10));
    ngCount = _tmp == null ? Integer.MIN_VALUE : _tmp;
    // The earnings quality state and its value are split by the stock id at position 12.
    earningsQualityState = Boolean.parseBoolean((informationRaw.get(11)));
    stockId = informationRaw.get(12);
    earningsQuality = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(13));
    financialLevel = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(14));
    financialLevelState = Boolean.parseBoolean((informationRaw.get(15)));

    return new ValueKMineSweep(
        stockId,
        ngCount,
        cashInflow,
        cashInflowState,
        earningsQuality,
        earningsQualityState,
        revenueQuality,
        revenueQualityState,
        profitEachYear,
        profitEachYearState,
        industryProportion,
        industryProportionState,
        financialLevel,
        financialLevelState,
        makeEndsMeet,
        makeEndsMeetState
    );
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    ValueKMineSweep sweep = (ValueKMineSweep) information;
    // Boolean states are written as "true" or "false", which parseBoolean reads back to the same
    // value.
    return Arrays.asList(String.valueOf(sweep.getMakeEndsMeet()),
        String.valueOf(sweep.getMakeEndsMeetState()),
        String.valueOf(sweep.getProfitEachYear()),
        String.valueOf(sweep.getProfitEachYearState()),
        String.valueOf(sweep.getIndustryProportion()),
        String.valueOf(sweep.getIndustryProportionState()),
        String.valueOf(sweep.getRevenueQualityState()),
        String.valueOf(sweep.getRevenueQuality()),
        String.valueOf(sweep.getCashInflow()),
        String.valueOf(sweep.getCashInflowState()),
        String.valueOf(sweep.getNgCount()),
        String.valueOf(sweep.getEarningsQualityState()),
        sweep.getStockId(),
        String.valueOf(sweep.getEarningsQuality()),
        String.valueOf(sweep.getFinancialLevel()),
        String.valueOf(sweep.getFinancialLevelState())
    );
  }
}
