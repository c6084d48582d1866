package com.brivavia;

public class HttpsRequestHelper {

	// Registers an initializer that disables gzip content when the root URL is not https.
	public static <B extends com.google.api.client.googleapis.services.AbstractGoogleClient.Builder> B attachInterceptor(
		B builder)
	{
	  // The setting quizlibrary.rootUrl points every client at another server, e.g. on this machine.
	  String rootUrl = System.getProperty("quizlibrary.rootUrl");
	  if (rootUrl != null) {
	    builder.setRootUrl(rootUrl);
	  }
	  // The prefix check is case-sensitive, so "HTTPS:" counts as not secure.
	  boolean secure = builder.getRootUrl().startsWith("https:");
	  HttpsRequestInterceptor interceptor = new HttpsRequestInterceptor(secure);
	  builder.setGoogleClientRequestInitializer(interceptor);
	  return builder;
	}
}
