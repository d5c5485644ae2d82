// Stand-in for the maker's library event (com.google.android.utils.bus.MessageEvent): holds the posted arguments.
package com.google.android.utils.bus;

/**
 * One bus event: the arguments given at posting, in order.
 */
public class MessageEvent {
    public final Object[] data;

    public MessageEvent(Object... args) {
        this.data = args;
    }
}
