/*
 * Maps a UsaStockYesterdayHot to and from a one-entry list holding its id.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockYesterdayHot_Impl implements DataParser {

	@Override
	public AdditionalInformation parse(final List<String> informationRaw) {
		String id;

		// Only position 0 is read; extra entries are dropped, and an empty list makes List.get
		// throw IndexOutOfBoundsException.
		id = informationRaw.get(0);

		return new UsaStockYesterdayHot(
			id
		);
	}

	@Override
	public List<String> toOrigin(final AdditionalInformation information) {
		return Arrays.asList(((UsaStockYesterdayHot) information).getId()
		);
	}
}
