/*
 * Builds the DELETE request for one private quiz record, addressed by id.
 */
package com.evlaren.brivavia.privatequiz;

import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Key;

public class PrivateQuizDelete extends PrivateQuizRequest<java.lang.Void>  {
	
	  @Key
	  private String id;

	  final PrivateQuizClient client;

		protected PrivateQuizDelete(PrivateQuizClient client,  String id) {
		    // The id field fills {id} in the template, so id "q1" gives privatequiztable/q1. Void
		    // means no response body is parsed.
		    super(client, "DELETE", "privatequiztable/{id}", null, Void.class);
		    this.client = client;
		    this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
		    }

		@Override
		public PrivateQuizRequest withRequestParam( String parameterName,  Object value) {
		    return withParam(parameterName, value);
		    }

		/**
		 * This must call super.withRequestParam, since withRequestParam above forwards here.
		 */
		public PrivateQuizDelete withParam( String parameterName,  Object value) {
		    return (PrivateQuizDelete) super.withRequestParam(parameterName, value);
		    }

}
