/*
 * Converts a seven-item positional string list into an ETFRemunerationRateTW and back. parse reads
 * six rate values and a key by index. toOrigin writes them back in that same index order through
 * String.valueOf.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ETFRemunerationRateTW_Impl implements DataParser {
  @NonNull
  @Override
  public AdditionalInformation parse(@NonNull final List<String> informationRaw) {
    // The rates stay as boxed Double with no sentinel, so whatever parseDoubleOrNull returns,
    // including null, is passed to the constructor unchanged.
    final Double oneYearRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    final Double twoWeekRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
    final Double seasonRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    final Double yearToDateRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    final Double monthRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
    final String commKey = informationRaw.get(5);
    final Double weekRemunerationRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
    // The constructor takes the key first and then the rates from shortest to longest period, week
    // through one year. The list, by contrast, starts with the one-year rate.
    return new ETFRemunerationRateTW(commKey,weekRemunerationRate,twoWeekRemunerationRate,monthRemunerationRate,yearToDateRemunerationRate,seasonRemunerationRate,oneYearRemunerationRate);
  }

  @NonNull
  @Override
  public List<String> toOrigin(@NonNull final AdditionalInformation information) {
    final ETFRemunerationRateTW remunerationRateTW = (ETFRemunerationRateTW) information;
    // The index order here must match the reads in parse: one-year rate at 0, key at 5 and week
    // rate at 6.
    return Arrays.asList(
    String.valueOf(remunerationRateTW.getOneYearRemunerationRate()),
    String.valueOf(remunerationRateTW.getTwoWeekRemunerationRate()),
    String.valueOf(remunerationRateTW.getSeasonRemunerationRate()),
    String.valueOf(remunerationRateTW.getYearToDateRemunerationRate()),
    String.valueOf(remunerationRateTW.getMonthRemunerationRate()),
    remunerationRateTW.getCommKey(),
    String.valueOf(remunerationRateTW.getWeekRemunerationRate())
);
  }
}
