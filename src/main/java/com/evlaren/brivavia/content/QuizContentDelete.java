package com.evlaren.brivavia.content;

import com.evlaren.brivavia.content.model.QuizContent;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Key;

/**
 * DELETE request for a single quiz content record by id.
 */
public class QuizContentDelete extends QuizContentRequest<QuizContent> {

    final QuizContentCollection collection;

    @Key
    private String id;

    /**
     * DELETE sends no body but still declares QuizContent as its response type. id is a required
     * parameter, as in QuizContentGet.
     */
    protected QuizContentDelete(QuizContentCollection collection, String id) {
        super(collection, "DELETE", "quizcontenttable/{id}", null, QuizContent.class);
        this.collection = collection;
        this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    public QuizContentDelete setParameter(String parameterName, Object value) {
        return (QuizContentDelete) super.set(parameterName, value);
    }

    /**
     * Routes through setParameter, which calls super.set directly, so this does not recurse.
     */
    @Override
    public QuizContentRequest<QuizContent> set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }

}
