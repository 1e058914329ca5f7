/*
 * Converts between a two-entry list, opening price then stock id, and a ValueIndexComposite, whose
 * constructor takes the two values in the opposite order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_ValueIndexComposite_Impl implements DataParser {

	@Override
	public AdditionalInformation parse(final List<String> informationRaw) {
		double openPrice;
		String stockId;

		// The opening price is a primitive double, so a null parse result becomes
		// Double.MIN_VALUE, and toOrigin writes it back as that number's text.
		Double _tmp = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
		openPrice = _tmp == null ? Double.MIN_VALUE : _tmp;
		stockId = informationRaw.get(1);

		return new ValueIndexComposite(
			stockId,
			openPrice
		);
	}

	@Override
	public List<String> toOrigin(final AdditionalInformation information) {
		ValueIndexComposite composite = (ValueIndexComposite) information;
		return Arrays.asList(String.valueOf(composite.getOpenPrice()),
			composite.getStockId()
		);
	}
}
