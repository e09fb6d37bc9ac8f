package services;

import android.content.Context;

/**
 * Keeps the application context; there is no server, so nothing is sent.
 */
public class EventSender {

    private static final EventSender instance = new EventSender();

    private Context context;

    private EventSender() {
    }

    public static EventSender getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
