/*
 * Copies a thirteen-entry string list into a ResponsePredictFinancialStatement and back with no
 * parsing, so every figure, including the EPS values and predictYear, stays as received text.
 * parse and toOrigin share one index layout, in which current-year and next-year figures are
 * interleaved rather than grouped.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ResponsePredictFinancialStatement_Impl implements DataParser {

  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    String operatingInterest = informationRaw.get(0);
    String operatingIncome = informationRaw.get(1);
    String operatingProfit = informationRaw.get(2);
    String profitBeforeTax = informationRaw.get(3);
    String nextYearOperatingInterest = informationRaw.get(4);
    String nextYearOperatingIncome = informationRaw.get(5);
    String nextYearOperatingProfit = informationRaw.get(6);
    String nextYearProfitBeforeTax = informationRaw.get(7);
    String nextYearEpsAfterTax = informationRaw.get(8);
    String nextYearProfitAfterTax = informationRaw.get(9);
    // Current-year EPS and profit after tax sit at indices 10 and 11, after the next-year block at
    // 4 to 9, and predictYear is last at index 12.
    String epsAfterTax = informationRaw.get(10);
    String profitAfterTax = informationRaw.get(11);
    String predictYear = informationRaw.get(12);
    // The constructor order starts with predictYear and groups current-year figures before
    // next-year ones. Since every argument is a String, the compiler cannot catch a swapped pair.
    return new ResponsePredictFinancialStatement(
      predictYear,
      operatingIncome,
      operatingProfit,
      operatingInterest,
      profitBeforeTax,
      profitAfterTax,
      epsAfterTax,
      nextYearOperatingIncome,
      nextYearOperatingProfit,
      nextYearOperatingInterest,
      nextYearProfitBeforeTax,
      nextYearProfitAfterTax,
      nextYearEpsAfterTax
    );
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    ResponsePredictFinancialStatement statement = (ResponsePredictFinancialStatement) information;
    // This order matches the indices read in parse, so changing one list requires the same change
    // in the other.
    return Arrays.asList(new String[]{
      statement.getOperatingInterest(),
      statement.getOperatingIncome(),
      statement.getOperatingProfit(),
      statement.getProfitBeforeTax(),
      statement.getNextYearOperatingInterest(),
      statement.getNextYearOperatingIncome(),
      statement.getNextYearOperatingProfit(),
      statement.getNextYearProfitBeforeTax(),
      statement.getNextYearEpsAfterTax(),
      statement.getNextYearProfitAfterTax(),
      statement.getEpsAfterTax(),
      statement.getProfitAfterTax(),
      statement.getPredictYear()
    });
  }
}
