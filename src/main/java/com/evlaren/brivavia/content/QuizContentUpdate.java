package com.evlaren.brivavia.content;

import com.evlaren.brivavia.content.model.QuizContent;

/**
 * PUT request that updates a quiz content record.
 */
public class QuizContentUpdate extends QuizContentRequest<QuizContent> {

    final QuizContentCollection collection;

    protected QuizContentUpdate(QuizContentCollection collection, QuizContent content) {
        // PUT goes to the bare collection path. No id is given separately; only the content is
        // sent.
        super(collection, "PUT", "quizcontenttable", content, QuizContent.class);
        this.collection = collection;
    }

    public QuizContentUpdate setParameter(String parameterName, Object value) {
        return (QuizContentUpdate) super.set(parameterName, value);
    }

    /**
     * Routes through setParameter, which calls super.set directly, so this does not recurse.
     */
    @Override
    public QuizContentRequest<QuizContent> set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }
}
