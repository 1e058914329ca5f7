/*
 * Converts a seven-entry string list into a ResponseBrokerReport and back. Text fields pass
 * through unchanged, while targetPrice and predictYear are parsed into boxed numbers that may be
 * null.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ResponseBrokerReport_Impl implements DataParser {

  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    String brokerId = informationRaw.get(0);
    String brokerName = informationRaw.get(1);
    String indexRating = informationRaw.get(2);
    String investmentRating = informationRaw.get(3);
    String releaseDate = informationRaw.get(4);
    Double targetPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    Long predictYear = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
    // indexRating is read from index 2 and investmentRating from index 3, but the constructor
    // takes investmentRating before indexRating. Both are Strings, so the compiler would not
    // notice if they were swapped.
    return new ResponseBrokerReport(
      brokerId,
      brokerName,
      investmentRating,
      indexRating,
      targetPrice,
      releaseDate,
      predictYear
    );
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    ResponseBrokerReport report = (ResponseBrokerReport) information;
    // If getTargetPrice or getPredictYear returns a null object, String.valueOf stores the text
    // "null" in its place.
    return Arrays.asList(new String[]{
      report.getBrokerId(),
      report.getBrokerName(),
      report.getIndexRating(),
      report.getInvestmentRating(),
      report.getReleaseDate(),
      String.valueOf(report.getTargetPrice()),
      String.valueOf(report.getPredictYear())
    });
  }
}
