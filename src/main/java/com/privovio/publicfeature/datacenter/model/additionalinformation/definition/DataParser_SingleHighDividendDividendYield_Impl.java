/*
 * Converts a three-entry string list into a SingleHighDividendDividendYield and back, keeping the
 * same order: year, dividendYield, commKey.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_SingleHighDividendDividendYield_Impl implements DataParser {

  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // Both numbers are boxed without a fallback, so each is null when its text does not parse.
    Integer year = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
    Double dividendYield = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
    String commKey = informationRaw.get(2);
    return new SingleHighDividendDividendYield(commKey, year, dividendYield);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    SingleHighDividendDividendYield yield = (SingleHighDividendDividendYield) information;
    // If a getter returns a null object, String.valueOf writes the text "null" for it.
    return Arrays.asList(new String[]{
      String.valueOf(yield.getYear()),
      String.valueOf(yield.getDividendYield()),
      yield.getCommKey()
    });
  }
}
