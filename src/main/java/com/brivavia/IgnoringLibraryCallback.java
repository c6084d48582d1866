package com.brivavia;

class IgnoringLibraryCallback implements com.google.a.a.c.t {
    final LoadLibraryTask2 task;

    IgnoringLibraryCallback(LoadLibraryTask2 task) {
        this.task = task;
    }

    @Override
    public void a(com.google.a.a.c.r request) {
        // leaves the request unchanged
    }
}
