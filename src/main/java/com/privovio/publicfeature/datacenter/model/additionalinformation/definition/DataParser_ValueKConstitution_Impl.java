/*
 * Converts between a seventeen-entry list and a ValueKConstitution. Most metrics are stored as
 * nullable wrappers, each paired with an Integer level, so a null parse result passes through
 * unchanged; only score and score level are primitive and fall back to Double.MIN_VALUE and
 * Integer.MIN_VALUE. toOrigin writes every field back at the position parse read it from.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ValueKConstitution_Impl implements DataParser {
  /**
   * Requires at least seventeen entries (positions 0 to 16); a shorter list makes List.get throw
   * IndexOutOfBoundsException, and entries past 16 are ignored.
   */
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    Double roe;
    Integer roeLevel;
    Integer marketTiming;
    Integer marketTimingLevel;
    Double companySize;
    Integer companySizeLevel;
    int scoreLevel;
    Integer interest;
    Integer interestLevel;
    Double grossMargin;
    Integer grossMarginLevel;
    String stockId;
    Double corporateHolding;
    Integer corporateHoldingLevel;
    Double debtRate;
    Integer debtRateLevel;
    double score;

    // Raw positions: 0 roe, 1 roe level, 2 market timing, 3 its level, 4 company size, 5 its
    // level, 6 score level, 7 interest, 8 its level, 9 gross margin, 10 its level, 11 stock id, 12
    // corporate holding, 13 its level, 14 debt rate, 15 its level, 16 score.
    roe = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    roeLevel = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
    // Market timing and interest are read as Integer, unlike the other metrics, which are Double.
    marketTiming = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2));
    marketTimingLevel = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(3));
    companySize = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
    companySizeLevel = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));
    Integer _tmp = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(6));
    scoreLevel = _tmp == null ? Integer.MIN_VALUE : _tmp;
    interest = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(7));
    interestLevel = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
    grossMargin = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
    grossMarginLevel = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(10));
    // The stock id is taken as raw text without parsing.
    stockId = informationRaw.get(11);
    corporateHolding = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12));
    corporateHoldingLevel = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(13));
    debtRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14));
    debtRateLevel = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(15));
    Double _tmp_1 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16));
    score = _tmp_1 == null ? Double.MIN_VALUE : _tmp_1;

    // The constructor groups stock id, score and score level first, then each metric with its
    // level, which does not follow the raw positions.
    return new ValueKConstitution(
        stockId,
        score,
        scoreLevel,
        marketTiming,
        marketTimingLevel,
        companySize,
        companySizeLevel,
        interest,
        interestLevel,
        corporateHolding,
        corporateHoldingLevel,
        roe,
        roeLevel,
        grossMargin,
        grossMarginLevel,
        debtRate,
        debtRateLevel
    );
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    ValueKConstitution constitution = (ValueKConstitution) information;
    // A null wrapper field is written as the text "null" by String.valueOf.
    return Arrays.asList(String.valueOf(constitution.getRoe()),
        String.valueOf(constitution.getRoeLevel()),
        String.valueOf(constitution.getMarketTiming()),
        String.valueOf(constitution.getMarketTimingLevel()),
        String.valueOf(constitution.getCompanySize()),
        String.valueOf(constitution.getCompanySizeLevel()),
        String.valueOf(constitution.getScoreLevel()),
        String.valueOf(constitution.getInterest()),
        String.valueOf(constitution.getInterestLevel()),
        String.valueOf(constitution.getGrossMargin()),
        String.valueOf(constitution.getGrossMarginLevel()),
        constitution.getStockId(),
        String.valueOf(constitution.getCorporateHolding()),
        String.valueOf(constitution.getCorporateHoldingLevel()),
        String.valueOf(constitution.getDebtRate()),
        String.valueOf(constitution.getDebtRateLevel()),
        String.valueOf(constitution.getScore())
    );
  }
}
