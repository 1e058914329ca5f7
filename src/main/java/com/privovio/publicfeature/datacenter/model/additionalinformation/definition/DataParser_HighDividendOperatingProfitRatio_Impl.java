/*
 * Converts between a three-slot string list and a HighDividendOperatingProfitRatio object. The
 * rate sits in slot 0, the condition in slot 1 and the key in slot 2, and toOrigin writes them
 * back in that same order for parse.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HighDividendOperatingProfitRatio_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    // The rate stays a boxed Double, so a null from PrimitiveParser is kept as null in the object.
    Double percentageOfTheIndustryRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    String condition = informationRaw.get(1);
    String commKey = informationRaw.get(2);

    // The constructor takes the key first, though the raw layout keeps it last.
    HighDividendOperatingProfitRatio highDividendOperatingProfitRatio = new HighDividendOperatingProfitRatio(
        commKey,
        percentageOfTheIndustryRate,
        condition
    );
    return highDividendOperatingProfitRatio;
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // The cast throws ClassCastException if given another record type.
    HighDividendOperatingProfitRatio highDividendOperatingProfitRatio = (HighDividendOperatingProfitRatio) information;
    // Entries are in slot order (rate, condition, key) in a fixed-size list.
    List<String> raw = Arrays.asList(String.valueOf(highDividendOperatingProfitRatio.getPercentageOfTheIndustryRate()),highDividendOperatingProfitRatio.getCondition(),highDividendOperatingProfitRatio.getCommKey());
    return raw;
  }
}
