/*
 * Configures and creates clients for the info table endpoint. The constructor fixes the service
 * path. build() hands this builder to the client, which reads its transport, JSON factory and
 * initializers from it. The setter overrides only narrow the return type, so calls can be chained
 * before build().
 */
package com.evlaren.brivavia.infotable;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

public final class InfoTableBuilder extends AbstractGoogleJsonClient.Builder {

public InfoTableBuilder(HttpTransport transport, JsonFactory jsonFactory,
    HttpRequestInitializer httpRequestInitializer) {
  // The service path is joined after the root URL and before each request's URI template, so the
  // list request resolves to ...infotableendpoint/v1/infotable. Passing false leaves JSON bodies
  // unwrapped.
  super(
      transport,
      jsonFactory,
      "https://endpoints.example/_ah/api/",
      "infotableendpoint/v1/",
      httpRequestInitializer,
      false);
  }

public InfoTableClient buildClient() {
      return new InfoTableClient(this);
  }

@Override
public InfoTableClient build() {
      return buildClient();
  }

@Override
public InfoTableBuilder setGoogleClientRequestInitializer(GoogleClientRequestInitializer googleClientRequestInitializer) {
  return (InfoTableBuilder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
}

@Override
public InfoTableBuilder setApplicationName(String applicationName) {
  return (InfoTableBuilder) super.setApplicationName(applicationName);
}

@Override
public InfoTableBuilder setServicePath(String servicePath) {
  return (InfoTableBuilder) super.setServicePath(servicePath);
  }



}
