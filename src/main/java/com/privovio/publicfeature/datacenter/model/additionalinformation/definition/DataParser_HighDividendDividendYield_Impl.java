/*
 * Converts between a three-slot string list and a HighDividendDividendYield object. The number
 * comes first here, then the condition and then the key, unlike the parsers above that put the
 * condition first.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HighDividendDividendYield_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    // The slot 0 value stays a boxed Double, so a null parse result is stored as null.
    Double averageYield = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    String condition = informationRaw.get(1);
    String commKey = informationRaw.get(2);

    HighDividendDividendYield highDividendDividendYield = new HighDividendDividendYield(
        commKey,
        averageYield,
        condition
    );
    return highDividendDividendYield;
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // The cast throws ClassCastException for other types.
    HighDividendDividendYield highDividendDividendYield = (HighDividendDividendYield) information;
    // The output order (number, condition, key) has to match parse's slot indexes, and the list is
    // fixed-size.
    List<String> raw = Arrays.asList(String.valueOf(highDividendDividendYield.getAverageYield()),highDividendDividendYield.getCondition(),highDividendDividendYield.getCommKey());
    return raw;
  }
}
