/*
 * Wraps the single string at index 0 as a ResponseBrokerReportSummary and unwraps it into a
 * one-entry list.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ResponseBrokerReportSummary_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // Entries past index 0 are ignored, and an empty list throws IndexOutOfBoundsException.
    return new ResponseBrokerReportSummary(
      informationRaw.get(0)
    );
  }

  @Override
  public List<String> toOrigin(AdditionalInformation information) {
    ResponseBrokerReportSummary summary = (ResponseBrokerReportSummary) information;
    // Arrays.asList gives a fixed-size list of one element.
    return Arrays.asList(new String[]{summary.getSummary()});
  }
}
