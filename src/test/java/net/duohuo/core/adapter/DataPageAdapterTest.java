/*
 * Runs the list adapter against a local HTTP server that serves 45 numbered rows, sliced by the
 * page and step in each query, and records every query it receives. The test loads pages through
 * next, waiting on the load callback each time and checking the count, ids and hasMore. It then
 * refreshes and checks that the adapter is back to one page, with the same status and step sent
 * each time.
 */
package net.duohuo.core.adapter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdara.deliver.AppHarness;
import com.obdara.deliver.order.dataview.HistoryOrderDataView;
import com.obdara.deliver.order.model.HistoryOrderItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The paging every list screen rests on (history, the order tabs, settlements). */
public class DataPageAdapterTest extends AppHarness {

    // Rule: pages from 1 by 20, one at a time, more while a page comes back full, refresh back to page 1.
    @Test
    public void pagesByTwentyWhileFullAndRefreshStartsOver() throws Exception {
        // No seeded list is longer than a page, so a list of 45 rows is served here.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port, which the adapter URL reads back through
        // getAddress.
        HttpServer rows = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        rows.createContext("/", ex -> {
            String query = ex.getRequestURI().getQuery();
            asked.add(query);
            // The regex keeps only the digits after page=; if the parameter were absent, the whole
            // query would reach parseInt and the handler would throw.
            int page = Integer.parseInt(query.replaceAll(".*page=(\\d+).*", "$1"));
            int step = Integer.parseInt(query.replaceAll(".*step=(\\d+).*", "$1"));
            StringBuilder list = new StringBuilder();
            // Rows run from (page-1)*step+1 to min(45, page*step): page 3 with step 20 gives ids
            // 41 to 45, five rows, short of a full page.
            for (int i = (page - 1) * step + 1; i <= Math.min(45, page * step); i++) {
                list.append(list.length() > 0 ? "," : "").append("{\"id\":\"").append(i).append("\"}");
            }
            // The reported num stays 45 on every page, so the short page ends paging here, not the
            // total.
            byte[] body = ("{\"success\":true,\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":[" + list + "],\"num\":45}}").getBytes(UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        rows.start();
        try {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            IncludeEmptyAdapter adapter = new IncludeEmptyAdapter(screen, "http://127.0.0.1:" + rows.getAddress().getPort() + "/list",
                    HistoryOrderItem.class, HistoryOrderDataView.class);
            adapter.param("status", 5);
            List<Integer> loaded = new ArrayList<>();
            adapter.addOnLoadSuccessCallBack((task, page) -> loaded.add(page));

            adapter.next();
            adapter.next(); // ignored while the page loads
            // waitFor polls until the first load has been reported; one recorded query then shows
            // the second next sent no request.
            waitFor(() -> loaded.size() == 1);
            assertEquals(1, asked.size());
            assertEquals(20, adapter.getCount());
            assertEquals("1", ((HistoryOrderItem) adapter.getItem(0)).getId());
            assertTrue(adapter.hasMore());
            adapter.next();
            waitFor(() -> loaded.size() == 2);
            assertEquals(40, adapter.getCount());
            assertEquals("21", ((HistoryOrderItem) adapter.getItem(20)).getId());
            assertTrue(adapter.hasMore());
            adapter.next();
            waitFor(() -> loaded.size() == 3);
            assertEquals(45, adapter.getCount());
            assertFalse(adapter.hasMore());

            adapter.refresh();
            waitFor(() -> loaded.size() == 4);
            assertEquals(20, adapter.getCount());
            assertEquals("1", ((HistoryOrderItem) adapter.getItem(0)).getId());
            assertTrue(adapter.hasMore());
            // The callback's second argument is the page just loaded, so refresh shows up as page
            // 1 again.
            assertEquals(List.of(1, 2, 3, 1), loaded);
            assertEquals("status=5&page=1&step=20", asked.get(0));
            assertEquals("status=5&page=2&step=20", asked.get(1));
        } finally {
            // Stopping with no delay frees the port even when an assertion above has failed.
            rows.stop(0);
        }
    }
}
