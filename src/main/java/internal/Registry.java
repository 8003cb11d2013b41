/*
 * Lookup contract that maps a string key to a registry entry.
 */
package internal;

public interface Registry {
    RegistryEntry get(String key);
}
