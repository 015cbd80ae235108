package net.dorlavan.komunikatorSenior.util;

/**
 * Utility methods for handling Bundle or other
 * mapped keys in Java collections.
 */
public class KeyUtils {

	/** Package name to insert in key string, populated when value first requested */
	private static String m_packageName = null;
	
	/**
	 * Methods generates a string usable as a Map key.
	 * @param p_input String to use as a key.
	 * @return Adds packageName + '.'+ p_input.
	 */
	public static final String key(final String p_input) {
		//Setting package name if required
		if (m_packageName == null) {
			// The anonymous class's enclosing class is KeyUtils, so key("x") yields
			// "net.dorlavan.komunikatorSenior.util.x".
			m_packageName = new Object() {}.getClass().getEnclosingClass().getPackage().getName();
		}
	    return m_packageName + "." + p_input;
	}
	
}
