/*
 * Starts a GreenMail SMTPS server and a BackendServer once per class loader, keeping them in
 * static fields, and writes JVM system properties pointing the app at them. start() may be called
 * before every test; only the first call builds the servers, and later calls just rewrite the
 * properties. The backend receives the mail server's port as NOTIFICATION_EMAIL_SERVER_PORT.
 */
package com.brivavia;

import backend.BackendServer;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts the backend stand-in and the mail stand-in (GreenMail, SMTPS on a free loopback port)
 * once per Robolectric sandbox and points the app at them with its settings.
 */
public final class StandIns {

    public static BackendServer backend;
    public static GreenMail mail;

    /**
     * Synchronized so that two threads cannot both see null and start two server pairs.
     */
    public static synchronized void start() throws Exception {
        if (backend == null) {
            // A dynamic port means GreenMail takes a free port, which is read back through
            // getSmtps().
            mail = new GreenMail(ServerSetupTest.SMTPS.dynamicPort())
                    .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
            mail.start();
            trustMailCertificate();
            backend = new BackendServer(0, Collections.singletonMap("NOTIFICATION_EMAIL_SERVER_PORT",
                    String.valueOf(mail.getSmtps().getPort())));
        }
        // Each Robolectric sandbox (one per graphics mode) holds its own stand-ins; the settings
        // are the JVM's, so they point at the sandbox that starts its test.
        String smtpPort = String.valueOf(mail.getSmtps().getPort());
        System.setProperty("quizlibrary.rootUrl", backend.getRootUrl());
        System.setProperty("quizlibrary.smtp.host", "localhost");
        System.setProperty("quizlibrary.smtp.port", smtpPort);
    }

    /** The JVM trusts the mail stand-in's own certificate, so the app's implicit SSL connects. */
    private static void trustMailCertificate() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = GreenMail.class.getClassLoader().getResourceAsStream("greenmail.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        // Loading with nulls creates an empty in-memory store that will hold only GreenMail's
        // certificate.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("greenmail", keys.getCertificate("greenmail"));
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, factory.getTrustManagers(), null);
        // This replaces the JVM's default context, so any later default TLS connection in this JVM
        // trusts only that certificate.
        SSLContext.setDefault(context);
    }
}
