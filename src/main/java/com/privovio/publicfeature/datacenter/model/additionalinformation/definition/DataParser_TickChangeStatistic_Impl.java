/*
 * Converts a two-string record of cluster id and count into a TickChangeStatistic and back. Unlike
 * the other parsers here, it carries no commKey.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_TickChangeStatistic_Impl implements DataParser {
	@NotNull
	@Override
	public AdditionalInformation parse(@NotNull List<String> informationRaw) {
		Integer clusterIdRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
		// Both fields are ints that fall back to Integer.MIN_VALUE when parsing yields null. For
		// example, ["3", "x"] gives cluster 3 and count -2147483648 if "x" does not parse.
		int clusterId = clusterIdRaw != null ? clusterIdRaw : Integer.MIN_VALUE;
		Integer countRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
		int count = countRaw != null ? countRaw : Integer.MIN_VALUE;
		return new TickChangeStatistic(
			clusterId,
			count
			);
	}

	@NotNull
	@Override
	public List<String> toOrigin(@NotNull AdditionalInformation information) {
		TickChangeStatistic real_Inner = (TickChangeStatistic) information;
		return Arrays.asList(String.valueOf(real_Inner.getClusterId()),
			String.valueOf(real_Inner.getCount())
			);
	}
}
