/*
 * Converts a three-entry string list into a SingleHighDividendFillDividend and back, keeping the
 * same order: day, season, commKey.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_SingleHighDividendFillDividend_Impl implements DataParser {

  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // day comes first in the list but last in the constructor, which takes commKey, season, day;
    // both numbers stay null when their text does not parse.
    Integer day = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
    Integer season = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
    String commKey = informationRaw.get(2);
    return new SingleHighDividendFillDividend(commKey, season, day);
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    SingleHighDividendFillDividend dividend = (SingleHighDividendFillDividend) information;
    // The output order mirrors parse, with day at 0 and season at 1; swapping these two Integers
    // would break the round trip.
    return Arrays.asList(new String[]{
      String.valueOf(dividend.getDay()),
      String.valueOf(dividend.getSeason()),
      dividend.getCommKey()
    });
  }
}
