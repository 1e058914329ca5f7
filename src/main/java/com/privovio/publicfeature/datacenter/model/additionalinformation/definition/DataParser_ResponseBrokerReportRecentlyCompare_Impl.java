/*
 * Copies a ten-entry string list into a ResponseBrokerReportRecentlyCompare and back without
 * parsing any numbers, so every field, target prices and EPS included, stays text exactly as
 * received.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ResponseBrokerReportRecentlyCompare_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    String dealerKey = informationRaw.get(0);
    String latestDate = informationRaw.get(1);
    String priorTargetPrice = informationRaw.get(2);
    String priorEstimateEPS = informationRaw.get(3);
    String latestYear = informationRaw.get(4);
    String date = informationRaw.get(5);
    String targetPrice = informationRaw.get(6);
    String commKey = informationRaw.get(7);
    String estimateEPS = informationRaw.get(8);
    String predictYear = informationRaw.get(9);
    // The constructor takes commKey and dealerKey first, while the list stores dealerKey at 0 and
    // commKey at 7. Because all the arguments are Strings, a misordered call would still compile
    // and would swap values silently.
    return new ResponseBrokerReportRecentlyCompare(
      commKey,
      dealerKey,
      targetPrice,
      date,
      priorTargetPrice,
      estimateEPS,
      priorEstimateEPS,
      latestDate,
      latestYear,
      predictYear
    );
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    ResponseBrokerReportRecentlyCompare compare = (ResponseBrokerReportRecentlyCompare) information;
    // The positions mirror parse, so toOrigin lays each field out at the same index that parse
    // reads it from.
    return Arrays.asList(new String[]{
      compare.getDealerKey(),
      compare.getLatestDate(),
      compare.getPriorTargetPrice(),
      compare.getPriorEstimateEPS(),
      compare.getLatestYear(),
      compare.getDate(),
      compare.getTargetPrice(),
      compare.getCommKey(),
      compare.getEstimateEPS(),
      compare.getPredictYear()
    });
  }
}
