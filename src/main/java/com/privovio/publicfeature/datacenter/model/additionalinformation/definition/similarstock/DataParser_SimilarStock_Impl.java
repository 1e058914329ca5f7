/*
 * Converts between a three-column row (stock id, score, similarities) and a SimilarStock, and
 * toOrigin writes the columns back in the same order. The two string columns are passed through
 * unparsed.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.similarstock;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_SimilarStock_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(final List<String> informationRaw) {
    String stockId = informationRaw.get(0);
    String scoreRaw = informationRaw.get(1);
    Double scoreOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(scoreRaw);
    // Double.MIN_VALUE is the smallest positive double, about 4.9E-324, not a negative number. A
    // score that fails to parse therefore becomes a tiny positive value.
    double score = Double.MIN_VALUE;
    if (scoreOrNull != null) {
      score = scoreOrNull.doubleValue();
    }
    String similarities = informationRaw.get(2);
    return new SimilarStock(stockId, score, similarities);
  }

  @Override
  public List<String> toOrigin(final AdditionalInformation information) {
    SimilarStock similarStock = (SimilarStock) information;
    // A score that fell back is written out as "4.9E-324", not as its original text.
    return Arrays.asList(similarStock.getStockId(),String.valueOf(similarStock.getScore()),similarStock.getSimilarities());
  }
}
