package com.obrovan.paigowpoker;

/**
 * Looks resources up by name.
 */
public class GeneralHadeUtil {
	/**
	 * The id of the field called name in an R class such as R.drawable.class, or -1 if there is
	 * none.
	 */
	public static int getResourceId(String name, Class<?> c){
		try {
			return c.getField(name).getInt(null);
		} catch (Exception e) {
			return -1;
		}
	}
}
