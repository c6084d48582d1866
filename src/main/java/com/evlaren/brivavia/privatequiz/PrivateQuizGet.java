/*
 * Builds the GET request that fetches one private quiz record by id and parses the reply into a
 * PrivateQuizRecord.
 */
package com.evlaren.brivavia.privatequiz;

import com.evlaren.brivavia.privatequiz.model.PrivateQuizRecord;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Key;

public class PrivateQuizGet extends PrivateQuizRequest<PrivateQuizRecord>  {
	
	  @Key
	  private String id;

		final PrivateQuizClient client;

		protected PrivateQuizGet(PrivateQuizClient client,  String id) {
		    super(client, "GET", "privatequiztable/{id}", null, PrivateQuizRecord.class);
		    this.client = client;
		    // checkNotNull throws NullPointerException with this message for a null id. Otherwise
		    // the value fills {id} in the template, e.g. id "q1" gives privatequiztable/q1.
		    this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
		    }

		@Override
		public PrivateQuizRequest withRequestParam( String parameterName,  Object value) {
		    return withParam(parameterName, value);
		    }

		public PrivateQuizGet withParam( String parameterName,  Object value) {
		    return (PrivateQuizGet) super.withRequestParam(parameterName, value);
		    }
  
}
