package net.dorlavan.komunikatorSenior.util;

import java.util.Comparator;

import net.dorlavan.komunikatorSenior.Symbol;

/**
 * Comparator for symbols by their usage count, descending.
 */
public class UsageComparator implements Comparator<Symbol> {

	@Override
	public int compare(final Symbol p_lhs, final Symbol p_rhs) {
		// Higher usage sorts first and equal counts return 0. Comparing instead of subtracting
		// avoids int overflow.
		return p_lhs.getUsageCnt() > p_rhs.getUsageCnt() ? -1 : (p_lhs.getUsageCnt() < p_rhs.getUsageCnt() ) ? 1 : 0;
	}

}
