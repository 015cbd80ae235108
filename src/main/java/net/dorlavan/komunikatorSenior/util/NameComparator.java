/*
 * Orders symbols alphabetically by name under Croatian collation rules.
 */
package net.dorlavan.komunikatorSenior.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import net.dorlavan.komunikatorSenior.Symbol;

/**
 * Compares symbols by name.
 */
public class NameComparator implements Comparator<Symbol> {
	private Locale locale = new Locale("hr", "HR");
	private Collator coll = Collator.getInstance(locale);
	
	@Override
	public int compare(final Symbol p_lhs, final Symbol p_rhs) {
		// Primary strength compares base letters only, so differences the Croatian rules rank as
		// secondary or tertiary, such as case, are ignored.
		coll.setStrength(Collator.PRIMARY);
		return coll.compare(p_lhs.getName().toLowerCase(locale), p_rhs.getName().toLowerCase(locale));
	}

}
