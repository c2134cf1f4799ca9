/*
 * Reads a public static field by reflection; any exception, not only a missing field, yields null.
 */
package unnamed;

public class ReflectUtils {

	/**
	 * Value of the public static field, or null when the class has no such field.
	 */
	public static Object getStaticValue(Class<?> cls, String field) {
		try {
			return cls.getField(field).get(null);
		} catch (Exception e) {
			return null;
		}
	}
}
