/*
 * Per-request initializer that turns off gzip compression of request content when the client's
 * root URL is not https; https requests are left unchanged.
 */
package com.brivavia;

import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;

class HttpsRequestInterceptor implements GoogleClientRequestInitializer {

  private final boolean secure;

  HttpsRequestInterceptor(boolean secure) {
    this.secure = secure;
  }

  @Override
  public void initialize(AbstractGoogleClientRequest<?> request)
  {
    if (!secure) {
    	request.setDisableGZipContent(true);
    }
  }
}
