/*
 * Checks NetworkManager's queue against the local AlertServers, whose statistics endpoint records
 * each ack as "received deviceGUID messageId" in arrival order. Requests are first held with
 * maxActive 0, then run one at a time once it is 1. The expected order shows that the highest
 * priority runs first and that requests of one priority keep their enqueue order.
 */
package ngs.net;

import static org.junit.Assert.assertEquals;

import app.request.GsonRequest;
import app.request.Request;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.AlertServers;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private AlertServers servers;

    @After
    public void stop() {
        servers.stop();
    }

    private Request<Object, Object> ack(String id, Request.Priority priority) {
        // getMethod is overridden to POST because the server reads a JSON body only for POST; the
        // body carries no deviceGUID, hence null in each ack.
        GsonRequest<Object, Object> request = new GsonRequest<>(servers.url() + "/smart-statistics/api/devices/deviceReceivedMessage", Object.class) {
            @Override public String getMethod() { return "POST"; }
        };
        request.setBody(Collections.singletonMap("messageId", id));
        request.priority = priority;
        return request;
    }

    @Test
    public void runsQueuedRequestsOneAtATimeInPriorityOrder() throws Exception {
        servers = new AlertServers(0);
        NetworkManager manager = new NetworkManager();
        manager.maxActive = 0;
        manager.enqueue(ack("low", Request.Priority.LOW));
        manager.enqueue(ack("high", Request.Priority.HIGH));
        manager.enqueue(ack("normal", Request.Priority.NORMAL));
        manager.maxActive = 1;
        manager.enqueue(ack("low2", Request.Priority.LOW));
        for (int i = 0; i < 500 && servers.acks.size() < 4; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("received null high", "received null normal", "received null low", "received null low2"), servers.acks);
    }
}
