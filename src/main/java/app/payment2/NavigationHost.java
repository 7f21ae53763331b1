package app.payment2;

/**
 * Marks an activity that hosts the app's screens (BaseActivity).
 */
public interface NavigationHost {
}
