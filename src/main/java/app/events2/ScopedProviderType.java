/*
 * Subtype of InstanceSource that ScopedProvider.create accepts for wrapping.
 */
package app.events2;

import app.inject.InstanceSource;

public interface ScopedProviderType extends InstanceSource {
}
