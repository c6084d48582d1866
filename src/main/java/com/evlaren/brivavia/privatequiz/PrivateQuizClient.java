package com.evlaren.brivavia.privatequiz;

import com.evlaren.brivavia.privatequiz.model.PrivateQuizRecord;
import com.google.a.a.b.c.c;
import com.google.a.a.f.ag;

/**
 * All five factory methods follow one pattern: build the request, pass it through a(...), then
 * return it.
 */
public class PrivateQuizClient extends com.google.a.a.b.c.a.a_2 {
   
		// Fails fast when the bundled API client library is older than 1.15.
		static {
	      ag.b(com.google.a.a.b.a_2.a == 1 && com.google.a.a.b.a_2.b >= 15,
	          "You are currently running with version %s of google-api-client. "
	          + "You need at least version 1.15 of google-api-client to run version "
	          + "1.18.0-rc of the privatequiztableendpoint library.", com.google.a.a.b.a_2.d);
	      }
   
		/**
		 * Instances come only from PrivateQuizBuilder.buildClient(), because the constructor is
		 * package-private.
		 */
		PrivateQuizClient(PrivateQuizBuilder builder) {
	      super(builder);
	      }
  
	/**
	 * The id is passed on as given. PrivateQuizGet's constructor marks it as required.
	 */
	public PrivateQuizGet newGetById( String id) {
	      PrivateQuizGet result =
	          new PrivateQuizGet(this, id);
	      // Every request goes through a(...) before it is returned. New factory methods must do
	      // the same.
	      a(result);
	      return result;
	      }
		
	public PrivateQuizInsert newInsert( PrivateQuizRecord content) {
	      PrivateQuizInsert result =
	          new PrivateQuizInsert(this, content);
	      a(result);
	      return result;
	      }
	
	public PrivateQuizList newList() {
	      PrivateQuizList result =
	          new PrivateQuizList(this);
	      a(result);
	      return result;
	      }
	
	@Override
	protected void a(c<?> httpClientRequest) {
	      super.a(httpClientRequest);
	      }
  
	public PrivateQuizDelete newDeleteById(String id) {
	      PrivateQuizDelete result =
	          new PrivateQuizDelete(this, id);
	      a(result);
	      return result;
	      }
  
	/**
	 * The record is passed as content, as in newInsert. Only the HTTP method differs: PUT here,
	 * POST there.
	 */
	public PrivateQuizUpdate newUpdate(PrivateQuizRecord content) {
	      PrivateQuizUpdate result =
	          new PrivateQuizUpdate(this, content);
	      a(result);
	      return result;
	      }
}
