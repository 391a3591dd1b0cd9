package net.duohuo.core.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdara.deliver.API;
import com.obdara.deliver.AppHarness;

import net.duohuo.core.ioc.Ioc;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The event bus the order lists refresh by after a grab, a pickup or a delivery. */
public class EventBusTest extends AppHarness {

    static OnEventListener hear(List<String> heard, String who) {
        return new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                heard.add(who + ":" + event.name + (Looper.myLooper() == Looper.getMainLooper() ? "" : ":off-main"));
                return false;
            }
        };
    }

    // Rule: keyed by event and tag, re-registering replaces, unregistering stops, delivered on the main thread.
    @Test
    public void deliversByEventAndTagOnTheMainThread() throws Exception {
        EventBus bus = Ioc.get(EventBus.class);
        String picked = API.Event.RefreshToBePickedUp;
        List<String> heard = new ArrayList<>();
        bus.registerListener(picked, "pickUp", hear(heard, "old"));
        bus.registerListener(picked, "pickUp", hear(heard, "pickUp"));
        bus.registerListener(picked, "distribution", hear(heard, "distribution"));
        bus.registerListener(API.Event.RefreshDeliveryInProgress, "pickUp", hear(heard, "other"));

        Thread worker = new Thread(() -> bus.fireEvent(picked));
        worker.start();
        worker.join();
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pickUp:" + picked, "distribution:" + picked), heard);

        bus.unregisterListener(picked, "pickUp");
        bus.fireEvent(picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("distribution:" + picked, heard.get(2));
        assertEquals(3, heard.size());

        // Fired twice while unregistered, "pickUp" hears it once when it registers again;
        // a tag that never registered, or one that missed nothing, hears nothing.
        bus.fireEvent(picked);
        shadowOf(Looper.getMainLooper()).idle();
        bus.registerListener(picked, "pickUp", hear(heard, "back"));
        bus.registerListener(picked, "never", hear(heard, "never"));
        shadowOf(Looper.getMainLooper()).idle();
        bus.unregisterListener(picked, "pickUp");
        bus.registerListener(picked, "pickUp", hear(heard, "again"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("distribution:" + picked, "back:" + picked), heard.subList(3, heard.size()));
    }
}
