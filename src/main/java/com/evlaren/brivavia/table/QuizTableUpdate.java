/*
 * Describes the PUT call that sends a QuizItem to the quiztable path and reads a QuizItem back;
 * QuizTableCollection.update constructs it and initializes it before returning.
 */
package com.evlaren.brivavia.table;

import com.evlaren.brivavia.quiz.QuizItem;

/**
 * PUT request that updates a quiz.
 */
public class QuizTableUpdate extends QuizTableRequest<QuizItem> {

    final QuizTableCollection collection;

    protected QuizTableUpdate(QuizTableCollection collection, QuizItem content) {
        // Same bare quiztable path and QuizItem body as the insert request; only the PUT verb sets
        // the two apart.
        super(collection, "PUT", "quiztable", content, QuizItem.class);
        this.collection = collection;
    }

    public QuizTableUpdate setParameter(String parameterName, Object value) {
        return (QuizTableUpdate) super.set(parameterName, value);
    }

    /**
     * Routes through setParameter, which calls super.set directly; no recursion.
     */
    @Override
    public QuizTableRequest<QuizItem> set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }

}
