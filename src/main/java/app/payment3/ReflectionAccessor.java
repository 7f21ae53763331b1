/*
 * Picks, once when the class loads, the accessor used to make reflective members accessible: one
 * implementation for Java before 9, another for 9 and later.
 */
package app.payment3;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
	private static final ReflectionAccessor instance =
			JavaVersion.getVersion() < 9 ? new AccessibleOverride() : new ModernAccessibleHelper();

	public static ReflectionAccessor getInstance() {
		return instance;
	}

	public abstract void makeAccessible(AccessibleObject ao);
}
