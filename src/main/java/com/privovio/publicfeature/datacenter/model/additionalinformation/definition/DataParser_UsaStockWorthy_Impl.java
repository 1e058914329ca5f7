/*
 * Converts between a three-entry list (id, latest Roe, latest price-earning ratio) and a
 * UsaStockWorthy, with parse and toOrigin using the same positions.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockWorthy_Impl implements DataParser {

	@Override
	public AdditionalInformation parse(final List<String> informationRaw) {
		String id;
		Double latestRoe;
		Double latestPriceEarningRatio;

		id = informationRaw.get(0);
		// Both ratios stay nullable Double values, so a null parse result is kept as null and
		// toOrigin writes it back as the text "null" through String.valueOf.
		latestRoe = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
		latestPriceEarningRatio = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));

		return new UsaStockWorthy(
			id,
			latestRoe,
			latestPriceEarningRatio
		);
	}

	@Override
	public List<String> toOrigin(final AdditionalInformation information) {
		UsaStockWorthy worthy = (UsaStockWorthy) information;
		return Arrays.asList(worthy.getId(),
			String.valueOf(worthy.getLatestRoe()),
			String.valueOf(worthy.getLatestPriceEarningRatio())
		);
	}
}
