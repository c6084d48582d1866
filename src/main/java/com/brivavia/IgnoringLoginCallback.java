package com.brivavia;

class IgnoringLoginCallback implements com.google.a.a.c.t {
    final LoginTask task;

    IgnoringLoginCallback(LoginTask task) {
        this.task = task;
    }

    @Override
    public void a(com.google.a.a.c.r request) {
        // leaves the request unchanged
    }
}
