// In-memory stand-in for Realm, for running the app off a device.
package io.realm;

/**
 * Carries no settings: the stand-in keeps a single in-memory store.
 */
public class RealmConfiguration {
    private RealmConfiguration() {
    }

    public static class Builder {
        public Builder() {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
