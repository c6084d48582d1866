package com.brivavia;

public class HttpsRequestHelper {

	// Registers an initializer that disables gzip content when the root URL is not https.
	public static <B extends com.google.api.client.googleapis.services.AbstractGoogleClient.Builder> B attachInterceptor(
		B builder)
	{
	  // The prefix check is case-sensitive, so "HTTPS:" counts as not secure.
	  boolean secure = builder.getRootUrl().startsWith("https:");
	  HttpsRequestInterceptor interceptor = new HttpsRequestInterceptor(secure);
	  builder.setGoogleClientRequestInitializer(interceptor);
	  return builder;
	}
}
