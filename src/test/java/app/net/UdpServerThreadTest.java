/*
 * Runs a real UdpServerThread on loopback, using a subclass that upper-cases each datagram and
 * sends it back to the sender. The test first waits for a receive timeout to be reported through
 * onError, then resends a ping until an answer shows that the server is serving again. Finally,
 * shutdown must end the thread and trigger onStop.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class UdpServerThreadTest {

    @Test
    public void answersADatagramOnLoopbackReopensAfterAnErrorAndShutsDown() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        int port;
        // Binding port 0 picks a free port, and the probe is closed again so the server can bind
        // the same number.
        try (DatagramSocket probe = new DatagramSocket(0, loopback)) {
            port = probe.getLocalPort();
        }
        CountDownLatch timedOut = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        UdpServerThread server = new UdpServerThread(64) {
            @Override
            protected DatagramPacket processPacket(DatagramPacket packet) {
                // Only the first getLength bytes of the receive buffer are data, so the reply is
                // built from that range.
                byte[] reply = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII)
                        .toUpperCase().getBytes(StandardCharsets.US_ASCII);
                // Addressing the reply with the packet's own socket address sends it back to the
                // client that sent it.
                return new DatagramPacket(reply, reply.length, packet.getSocketAddress());
            }

            @Override
            protected void onError(IOException e) {
                // Only timeouts release the latch; other IOExceptions are ignored by this test.
                if (e instanceof SocketTimeoutException) {
                    timedOut.countDown();
                }
            }

            @Override
            protected void onStop() {
                stopped.countDown();
            }
        };
        server.setBindAddress(new InetSocketAddress(loopback, port));
        // With a 100 ms receive timeout, the idle server soon produces the timeout error that the
        // test waits up to 5 s for.
        server.setSoTimeout(100);
        server.setReconnectDelay(10);
        server.start();
        try (DatagramSocket client = new DatagramSocket(0, loopback)) {
            // a receive timeout is an error; the server opens a new socket and answers again
            assertTrue(timedOut.await(5, TimeUnit.SECONDS));
            client.setSoTimeout(200);
            // Stays null until a reply arrives; 25 tries at 200 ms each cap the wait at about 5 s.
            String answer = null;
            // resend until the server's socket is bound
            for (int i = 0; i < 25 && answer == null; i++) {
                client.send(new DatagramPacket("ping".getBytes(), 4, loopback, port));
                DatagramPacket in = new DatagramPacket(new byte[64], 64);
                try {
                    client.receive(in);
                    answer = new String(in.getData(), 0, in.getLength(), StandardCharsets.US_ASCII);
                } catch (SocketTimeoutException e) {
                    // not bound yet
                }
            }
            assertEquals("PING", answer);
        } finally {
            server.shutdown();
            // Waits up to 5 s for the thread to end, so the checks below do not run while it is
            // still stopping.
            server.join(5000);
        }
        assertTrue(server.isStopped());
        assertFalse(server.isAlive());
        assertEquals(0, stopped.getCount());
    }
}
