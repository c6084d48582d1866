package com.evlaren.brivavia.content;

import com.evlaren.brivavia.content.model.QuizContent;

/**
 * POST request that inserts a quiz content record.
 */
public class QuizContentInsert extends QuizContentRequest<QuizContent> {

    final QuizContentCollection collection;

    /**
     * POST sends the content as the body. The path has no {id}, so no id is passed separately.
     */
    protected QuizContentInsert(QuizContentCollection collection, QuizContent content) {
        super(collection, "POST", "quizcontenttable", content, QuizContent.class);
        this.collection = collection;
    }

    public QuizContentInsert setParameter(String parameterName, Object value) {
        return (QuizContentInsert) super.set(parameterName, value);
    }

    /**
     * Routes through setParameter, which calls super.set directly, so this does not recurse.
     */
    @Override
    public QuizContentRequest<QuizContent> set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }

}
