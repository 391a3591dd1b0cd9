package net.duohuo.core.eventbus;

public class OnEventListener {

    /**
     * Called on the main thread when the event fires.
     */
    public boolean doInUI(Event event) {
        return false;
    }
}
