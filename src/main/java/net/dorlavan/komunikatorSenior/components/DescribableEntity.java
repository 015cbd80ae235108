/*
 * Entity with a Long id and a display name, as shown in lists.
 */
package net.dorlavan.komunikatorSenior.components;

public interface DescribableEntity
{
	public Long getId();
	public String getName();
}
