/*
 * Entity with an enabled flag that the checklist toggles and counts.
 */
package net.dorlavan.komunikatorSenior.components;

public interface OptionalEntity
{
	public boolean getEnabled();
	public void setEnabled(boolean p_enabled);
}
