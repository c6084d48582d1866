package com.evlaren.brivavia.table;

import com.evlaren.brivavia.quiz.QuizListResponse;
import com.google.a.a.f.y;

/**
 * GET request that lists quizzes.
 */
public class QuizTableList extends QuizTableRequest<QuizListResponse> {

    @y
    private String cursor;

    @y
    private Integer limit;

    final QuizTableCollection collection;

    protected QuizTableList(QuizTableCollection collection) {
        // The response type is QuizListResponse, not QuizItem, because this GET lists quizzes. No
        // body is sent.
        super(collection, "GET", "quiztable", null, QuizListResponse.class);
        this.collection = collection;
    }

    /**
     * @param limit limit or {@code null} for none
     */
    public QuizTableList setLimit(Integer limit) {
        // Returns this so the request can be chained, for example collection.list().setLimit(20).
        this.limit = limit;
        return this;
    }

    public QuizTableList setParameter(String parameterName, Object value) {
        return (QuizTableList) super.b(parameterName, value);
    }

    /**
     * Routes through setParameter, which calls super.b directly; no recursion.
     */
    @Override
    public QuizTableRequest<QuizListResponse> b(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }
}
