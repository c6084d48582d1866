package com.brivavia;

public class HttpsRequestHelper {

	// Registers an initializer that disables gzip content when the root URL is not https.
	public static <B extends com.google.a.a.b.c.b_2> B attachInterceptor(
		B builder)
	{
	  // The prefix check is case-sensitive, so "HTTPS:" counts as not secure.
	  boolean secure = builder.b().startsWith("https:");
	  HttpsRequestInterceptor interceptor = new HttpsRequestInterceptor(secure);
	  builder.c(interceptor);
	  return builder;
	}
}
