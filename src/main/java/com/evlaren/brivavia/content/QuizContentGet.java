package com.evlaren.brivavia.content;

import com.evlaren.brivavia.content.model.QuizContent;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Key;

/**
 * GET request for a single quiz content record by id.
 */
public class QuizContentGet extends QuizContentRequest<QuizContent> {

    final QuizContentCollection collection;

    @Key
    private String id;

    /**
     * GET sends no body. id is a required parameter and fills the {id} path segment.
     */
    protected QuizContentGet(QuizContentCollection collection, String id) {
        super(collection, "GET", "quizcontenttable/{id}", null, QuizContent.class);
        this.collection = collection;
        this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    public QuizContentGet setParameter(String parameterName, Object value) {
        return (QuizContentGet) super.set(parameterName, value);
    }

    /**
     * Routes through setParameter, which calls super.set directly, so there is no recursion.
     */
    @Override
    public QuizContentRequest<QuizContent> set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }
}
