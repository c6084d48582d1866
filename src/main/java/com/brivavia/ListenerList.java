package com.brivavia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps insertion order and duplicates. An add during forEach shows up on the next pass.
 */
class ListenerList<L> {

    private List<L> items = new ArrayList<>();

    public void forEach(ItemCallback<L> callback) {
        // iterate over a copy so callbacks may change the list
        Iterator<L> iterator = new ArrayList<>(items).iterator();
        while (iterator.hasNext()) {
            callback.accept(iterator.next());
        }
    }

    public void add(L item) {
        items.add(item);
    }
}
