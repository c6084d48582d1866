/*
 * Builds the PUT request that sends an edited PrivateQuizRecord and parses the record returned.
 */
package com.evlaren.brivavia.privatequiz;

import com.evlaren.brivavia.privatequiz.model.PrivateQuizRecord;

public class PrivateQuizUpdate extends PrivateQuizRequest<PrivateQuizRecord> {
	
	final PrivateQuizClient client;

	protected PrivateQuizUpdate(PrivateQuizClient client,  PrivateQuizRecord content) {
	    // No id is in the path. The whole record, including any quizKey it holds, goes in the JSON
	    // body.
	    super(client, "PUT", "privatequiztable", content, PrivateQuizRecord.class);
	    this.client = client;
	    }

	@Override
	public PrivateQuizRequest withRequestParam( String parameterName,  Object value) {
	    return withParam(parameterName, value);
	    }

	public PrivateQuizUpdate withParam( String parameterName,  Object value) {
	    return (PrivateQuizUpdate) super.withRequestParam(parameterName, value);
	    }
	
}
