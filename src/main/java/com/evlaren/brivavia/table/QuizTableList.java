package com.evlaren.brivavia.table;

import com.evlaren.brivavia.quiz.QuizListResponse;
import com.google.api.client.util.Key;

/**
 * GET request that lists quizzes.
 */
public class QuizTableList extends QuizTableRequest<QuizListResponse> {

    @Key
    private String cursor;

    @Key
    private Integer limit;

    /**
     * Index of the first quiz to return, counted from the newest upload.
     */
    @Key
    private Integer page;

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

    public QuizTableList setPage(Integer page) {
        this.page = page;
        return this;
    }

    public QuizTableList setParameter(String parameterName, Object value) {
        return (QuizTableList) super.set(parameterName, value);
    }

    /**
     * Routes through setParameter, which calls super.set directly; no recursion.
     */
    @Override
    public QuizTableRequest<QuizListResponse> set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }
}
