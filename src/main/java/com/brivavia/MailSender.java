/*
 * Sends plain-text mail through an authenticated SMTP session. Loading the class registers
 * HarmonyJsseProvider once. The constructor then builds the session from the credentials and the
 * host and port settings. Both send methods share that session and differ only in putting
 * recipients in To or in Bcc. Each send wraps the body in a ByteArrayDataSource and catches any
 * failure inside the method, so callers get no sign of whether mail went out.
 */
package com.brivavia;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * SMTP sender that authenticates with the given credentials over implicit SSL, by default on port 465.
 */
public class MailSender extends Authenticator {
    private String password;
    private String username;
    // The settings quizlibrary.smtp.host and quizlibrary.smtp.port point the sender at another server.
    private String host = System.getProperty("quizlibrary.smtp.host", "smtp.gmail.com");
    private String port = System.getProperty("quizlibrary.smtp.port", "465");

    /**
     * Built once in the constructor and used by every send on this instance.
     */
    private Session session;

    static {
        // Runs once when the class loads, so the provider is registered before any constructor
        // runs.
        java.security.Security.addProvider(new HarmonyJsseProvider());
    }

    public MailSender(String emailId, String password) {

        this.username = emailId;
        this.password = password;

        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.host", host);
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", port);
        // An SSL socket factory on the SMTP port with fallback off means the connection uses TLS
        // from the first byte and is never retried in plain text.
        props.put("mail.smtp.socketFactory.port", port);
        props.put("mail.smtp.socketFactory.class",
                "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.socketFactory.fallback", "false");
        // With quitwait off, the client closes after sending QUIT without waiting for the server's
        // reply.
        props.setProperty("mail.smtp.quitwait", "false");
        // getDefaultInstance returns one process-wide session. The first call creates it with
        // these properties and this authenticator, and later calls get that same session back, so
        // a second MailSender does not replace the first one's host, port or credentials.
        session = Session.getDefaultInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // The mail library calls this when the session connects, and it supplies the credentials
        // stored by the constructor.
        return new PasswordAuthentication(username, password);
    }

    /**
     * synchronized lets only one send run at a time on the same instance.
     */
    public synchronized void sendMail(String subject, String body,
                                      String sender, String recipients) {
        try {
            MimeMessage message = new MimeMessage(session);
            // getBytes encodes the body in the platform default charset.
            DataHandler handler = new DataHandler(new ByteArrayDataSource(this, body.getBytes(), "text/plain"));
            message.setSender(new InternetAddress(sender));
            message.setSubject(subject);
            message.setDataHandler(handler);

            // A comma after the first character switches to list parsing, so two addresses joined
            // by a comma become two recipients. A single address, or a string whose first
            // character is the comma, goes to the single-address constructor instead.
            if (recipients.indexOf(',') > 0) {
                message.setRecipients(Message.RecipientType.TO,InternetAddress.parse(recipients));
            } else {
                message.setRecipient(Message.RecipientType.TO,new InternetAddress(recipients));
            }
            // Transport.send connects through the session, which authenticates by calling
            // getPasswordAuthentication.
            Transport.send(message);
        } catch (Exception e) {

        }
    }

    /**
     * Same steps as sendMail, except the recipients go only in Bcc, so the message has no To
     * header.
     */
    public synchronized void sendBccMail(String subject, String body,
                                         String sender, String recipients) {
        try {
            MimeMessage message = new MimeMessage(session);
            DataHandler handler = new DataHandler(new ByteArrayDataSource(this, body.getBytes(), "text/plain"));
            message.setSender(new InternetAddress(sender));
            message.setSubject(subject);
            message.setDataHandler(handler);

            if (recipients.indexOf(',') > 0) {
                message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(recipients));
            } else {
                message.setRecipient(Message.RecipientType.BCC, new InternetAddress(recipients));
            }

            Transport.send(message);

        } catch (Exception e) {

        }
    }

}
