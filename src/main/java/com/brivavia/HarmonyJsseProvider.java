/*
 * Security provider that MailSender registers. The constructor names the provider and runs
 * ProviderSetupAction under this code's privileges.
 */
package com.brivavia;

import java.security.AccessController;
import java.security.Provider;

public final class HarmonyJsseProvider extends Provider {
    public HarmonyJsseProvider() {
        super("HarmonyJSSE", 1.0, "Harmony JSSE Provider");
        AccessController.doPrivileged(new ProviderSetupAction(this));
    }
}
