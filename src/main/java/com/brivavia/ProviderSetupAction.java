/*
 * Writes JCA service entries into the given provider, binding algorithm names to implementation
 * class names that are looked up by name only when a matching service is requested.
 */
package com.brivavia;

import java.security.PrivilegedAction;
import java.security.Provider;

/**
 * Registers the JSSE service entries of HarmonyJsseProvider. Run under doPrivileged.
 */
class ProviderSetupAction implements PrivilegedAction<Void> {

    final Provider provider;

    ProviderSetupAction(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Void run() {
        provider.put("SSLContext.TLS", "org.apache.harmony.xnet.provider.jsse.SSLContextImpl");
        // An Alg.Alias entry makes a lookup of SSLContext "TLSv1" resolve to the "TLS" entry
        // above.
        provider.put("Alg.Alias.SSLContext.TLSv1", "TLS");
        provider.put("KeyManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.KeyManagerFactoryImpl");
        provider.put("TrustManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.TrustManagerFactoryImpl");
        // The action's type is Void, so null is its only result.
        return null;
    }
}
