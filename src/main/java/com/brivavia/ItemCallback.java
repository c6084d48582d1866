/*
 * Single-method callback that ListenerList.forEach calls once for each stored item.
 */
package com.brivavia;

public interface ItemCallback<L> {
       void accept(L o);
}
