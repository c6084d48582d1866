/*
 * Configures and creates PrivateQuizClient instances for the private quiz endpoint. The
 * constructor fixes the service path. build() passes this builder to the client, which takes its
 * transport, JSON factory and initializers from it. The setter overrides return this builder type
 * so calls chain before build().
 */
package com.evlaren.brivavia.privatequiz;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

public final class PrivateQuizBuilder extends AbstractGoogleJsonClient.Builder {

public PrivateQuizBuilder(HttpTransport transport, JsonFactory jsonFactory,
    HttpRequestInitializer httpRequestInitializer) {
  // Each request URL is the root URL, then this service path, then the request's template, e.g.
  // ...privatequiztableendpoint/v1/privatequiztable/{id}. Passing false keeps JSON bodies
  // unwrapped.
  super(
      transport,
      jsonFactory,
      "https://endpoints.example/_ah/api/",
      "privatequiztableendpoint/v1/",
      httpRequestInitializer,
      false);
  }

public PrivateQuizClient buildClient() {
      return new PrivateQuizClient(this);
  }

@Override
public PrivateQuizClient build() {
      return buildClient();
  }

@Override
public PrivateQuizBuilder setGoogleClientRequestInitializer(GoogleClientRequestInitializer googleClientRequestInitializer) {
  return (PrivateQuizBuilder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
}

@Override
public PrivateQuizBuilder setApplicationName(String applicationName) {
  return (PrivateQuizBuilder) super.setApplicationName(applicationName);
}

@Override
public PrivateQuizBuilder setServicePath(String servicePath) {
  return (PrivateQuizBuilder) super.setServicePath(servicePath);
  }


}
