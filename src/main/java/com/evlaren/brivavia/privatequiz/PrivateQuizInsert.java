/*
 * Builds the POST request that stores a new PrivateQuizRecord and parses the record the endpoint
 * sends back.
 */
package com.evlaren.brivavia.privatequiz;

import com.evlaren.brivavia.privatequiz.model.PrivateQuizRecord;

public class PrivateQuizInsert extends PrivateQuizRequest<PrivateQuizRecord> {
	
	final PrivateQuizClient client;

	protected PrivateQuizInsert(PrivateQuizClient client,  PrivateQuizRecord content) {
	    // The record is serialized as the JSON body. No path parameter is needed, so the template
	    // is fixed.
	    super(client, "POST", "privatequiztable", content, PrivateQuizRecord.class);
	    this.client = client;
	    }

	@Override
	public PrivateQuizRequest withRequestParam( String parameterName,  Object value) {
	    return withParam(parameterName, value);
	    }

	public PrivateQuizInsert withParam( String parameterName,  Object value) {
	    return (PrivateQuizInsert) super.withRequestParam(parameterName, value);
	    }
	
}
