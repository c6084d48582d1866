package com.evlaren.brivavia.table;

import com.evlaren.brivavia.quiz.QuizItem;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Key;

/**
 * GET request for a single quiz by id.
 */
public class QuizTableGet extends QuizTableRequest<QuizItem> {

    final QuizTableCollection collection;

    @Key
    private String id;

    /**
     * GET sends no body. id is a required parameter and fills the {id} path segment.
     */
    protected QuizTableGet(QuizTableCollection collection, String id) {
        super(collection, "GET", "quiztable/{id}", null, QuizItem.class);
        this.collection = collection;
        this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    public QuizTableGet setParameter(String parameterName, Object value) {
        return (QuizTableGet) super.set(parameterName, value);
    }

    /**
     * Routes through setParameter, which calls super.set directly, so this does not recurse.
     */
    @Override
    public QuizTableRequest<QuizItem> set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }

}
