package com.evlaren.brivavia.table;

import com.evlaren.brivavia.quiz.QuizItem;
import com.google.a.a.f.ag;
import com.google.a.a.f.y;

/**
 * GET request for a single quiz by id.
 */
public class QuizTableGet extends QuizTableRequest<QuizItem> {

    final QuizTableCollection collection;

    @y
    private String id;

    /**
     * GET sends no body. id is a required parameter and fills the {id} path segment.
     */
    protected QuizTableGet(QuizTableCollection collection, String id) {
        super(collection, "GET", "quiztable/{id}", null, QuizItem.class);
        this.collection = collection;
        this.id = ag.a(id, "Required parameter id must be specified.");
    }

    public QuizTableGet setParameter(String parameterName, Object value) {
        return (QuizTableGet) super.b(parameterName, value);
    }

    /**
     * Routes through setParameter, which calls super.b directly, so this does not recurse.
     */
    @Override
    public QuizTableRequest<QuizItem> b(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }

}
