/*
 * Describes the POST call that sends a QuizItem to the quiztable path and reads a QuizItem back;
 * QuizTableCollection.insert constructs it and initializes it before returning.
 */
package com.evlaren.brivavia.table;

import com.evlaren.brivavia.quiz.QuizItem;

/**
 * POST request that inserts a quiz.
 */
public class QuizTableInsert extends QuizTableRequest<QuizItem> {

    final QuizTableCollection collection;

    protected QuizTableInsert(QuizTableCollection collection, QuizItem content) {
        // The path has no {id} placeholder, so no id is checked here; the record travels as the
        // request body.
        super(collection, "POST", "quiztable", content, QuizItem.class);
        this.collection = collection;
    }

    public QuizTableInsert setParameter(String parameterName, Object value) {
        return (QuizTableInsert) super.set(parameterName, value);
    }

    /**
     * Routes through setParameter, which calls super.set directly; no recursion.
     */
    @Override
    public QuizTableRequest<QuizItem> set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }
}
