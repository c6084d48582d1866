/*
 * Wraps a byte array as a read-only JavaBeans Activation data source, which MailSender uses for
 * plain-text message bodies. Each getInputStream call returns a new stream at the start of the
 * same array, so the body can be read more than once. Writing always fails with an IOException.
 */
package com.brivavia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class ByteArrayDataSource implements DataSource {
    final MailSender mailer;
    private byte[] data;
    private String contentType;

    public ByteArrayDataSource(MailSender mailSender, byte[] data, String contentType) {
        this.mailer = mailSender;
        this.data = data;
        this.contentType = contentType;
    }

    @Override
    public String getContentType() {
        // A null content type falls back to the generic binary type.
        if (contentType == null)
            return "application/octet-stream";
        else
            return contentType;
    }

    @Override
    public InputStream getInputStream() {
        return new ByteArrayInputStream(data);
    }

    @Override
    public String getName() {
        return "ByteArrayDataSource";
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        throw new IOException("Not Supported");
    }
}
