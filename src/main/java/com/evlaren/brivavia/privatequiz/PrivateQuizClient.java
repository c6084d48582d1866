/*
 * Entry point for the private quiz endpoint: it creates get, insert, list, delete and update
 * requests bound to itself. The constructor is package-private, so instances come from
 * PrivateQuizBuilder. Each request reads transport and initializers back from this client when it
 * runs. The static version check runs once, when the class loads.
 */
package com.evlaren.brivavia.privatequiz;

import com.evlaren.brivavia.privatequiz.model.PrivateQuizRecord;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.util.Preconditions;

/**
 * All five factory methods follow one pattern: build the request, pass it through initialize(...), then
 * return it.
 */
public class PrivateQuizClient extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {
   
		// Fails fast when the bundled API client library is older than 1.15.
		static {
	      // A failed check throws IllegalStateException during class initialization, so the first
	      // use of PrivateQuizClient fails with ExceptionInInitializerError.
	      Preconditions.checkState(com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
	          "You are currently running with version %s of google-api-client. "
	          + "You need at least version 1.15 of google-api-client to run version "
	          + "1.18.0-rc of the privatequiztableendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
	      }
   
		PrivateQuizClient(PrivateQuizBuilder builder) {
	      super(builder);
	      }
  
	/**
	 * A null id throws NullPointerException in the PrivateQuizGet constructor, before initialize
	 * runs.
	 */
	public PrivateQuizGet newGetById( String id) throws java.io.IOException {
	      PrivateQuizGet result =
	          new PrivateQuizGet(this, id);
	      // Every request goes through initialize(...) before it is returned. New factory methods must do
	      // the same.
	      initialize(result);
	      return result;
	      }
		
	public PrivateQuizInsert newInsert( PrivateQuizRecord content) throws java.io.IOException {
	      PrivateQuizInsert result =
	          new PrivateQuizInsert(this, content);
	      initialize(result);
	      return result;
	      }
	
	public PrivateQuizList newList() throws java.io.IOException {
	      PrivateQuizList result =
	          new PrivateQuizList(this);
	      initialize(result);
	      return result;
	      }
	
	/**
	 * This delegates to the library, which applies the GoogleClientRequestInitializer set on the
	 * builder, if any, to the request.
	 */
	@Override
	protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
	      super.initialize(httpClientRequest);
	      }
  
	public PrivateQuizDelete newDeleteById(String id) throws java.io.IOException {
	      PrivateQuizDelete result =
	          new PrivateQuizDelete(this, id);
	      initialize(result);
	      return result;
	      }
  
	/**
	 * The record becomes the PUT body. Unlike newGetById and newDeleteById there is no id
	 * argument, so the path is privatequiztable alone.
	 */
	public PrivateQuizUpdate newUpdate(PrivateQuizRecord content) throws java.io.IOException {
	      PrivateQuizUpdate result =
	          new PrivateQuizUpdate(this, content);
	      initialize(result);
	      return result;
	      }
}
