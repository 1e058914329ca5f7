/*
 * Converts between a three-slot string list (condition, key, then one number) and a
 * HighDividendFillDividend object. toOrigin reproduces that order so the output can be parsed
 * again.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HighDividendFillDividend_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    String condition = informationRaw.get(0);
    String commKey = informationRaw.get(1);
    // Slot 2 becomes a boxed Double, which is null rather than a sentinel when PrimitiveParser
    // yields null.
    Double averageFillInterest = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));

    HighDividendFillDividend highDividendFillDividend = new HighDividendFillDividend(
        commKey,
        averageFillInterest,
        condition
    );
    return highDividendFillDividend;
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    // Any other AdditionalInformation type makes the cast throw ClassCastException.
    HighDividendFillDividend highDividendFillDividend = (HighDividendFillDividend) information;
    // The condition and key are written unchanged and the number goes through String.valueOf. The
    // list from Arrays.asList cannot grow or shrink.
    List<String> raw = Arrays.asList(highDividendFillDividend.getCondition(),highDividendFillDividend.getCommKey(),String.valueOf(highDividendFillDividend.getAverageFillInterest()));
    return raw;
  }
}
