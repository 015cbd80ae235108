/*
 * Lets a component expose the Symbol it represents.
 */
package net.dorlavan.komunikatorSenior.components;

import net.dorlavan.komunikatorSenior.Symbol;

public interface SymbolEntity
{
	public Symbol getSymbol();
}
