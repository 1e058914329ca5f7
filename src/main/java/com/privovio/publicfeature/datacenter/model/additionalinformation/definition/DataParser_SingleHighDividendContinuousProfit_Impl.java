/*
 * Converts a three-entry string list into a SingleHighDividendContinuousProfit and back, keeping
 * the same order: singleShareSurplus, year, commKey.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_SingleHighDividendContinuousProfit_Impl implements DataParser {

  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // Unlike the dividend and yield parsers in this package, index 0 holds the surplus and year
    // comes second; both stay null when their text does not parse.
    Double singleShareSurplus = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    Integer year = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
    String commKey = informationRaw.get(2);
    // The arguments go commKey, year, surplus, which reverses the list layout.
    return new SingleHighDividendContinuousProfit(commKey, year, singleShareSurplus);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    SingleHighDividendContinuousProfit profit = (SingleHighDividendContinuousProfit) information;
    return Arrays.asList(new String[]{
      String.valueOf(profit.getSingleShareSurplus()),
      String.valueOf(profit.getYear()),
      profit.getCommKey()
    });
  }
}
