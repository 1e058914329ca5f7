/*
 * Converts a three-entry string list into a SingleHighDividendContinuousDividend and back, keeping
 * the same order: year, total dividend, commKey.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_SingleHighDividendContinuousDividend_Impl implements DataParser {

  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // year and totalDividend stay boxed with no fallback, so unparsable text leaves them null.
    Integer year = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
    Double totalDividend = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
    String commKey = informationRaw.get(2);
    // The constructor takes commKey first, although the list stores it last.
    return new SingleHighDividendContinuousDividend(commKey, year, totalDividend);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    SingleHighDividendContinuousDividend dividend = (SingleHighDividendContinuousDividend) information;
    return Arrays.asList(new String[]{
      String.valueOf(dividend.getYear()),
      String.valueOf(dividend.getTotalDividend()),
      dividend.getCommKey()
    });
  }
}
