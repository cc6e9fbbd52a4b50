/*
 * Runs a UDP receive loop on its own thread. Each datagram goes to the subclass's processPacket,
 * and any packet it returns is sent through the same socket. Setters only store socket options,
 * and openSocket applies them when it opens a socket, so they take effect at the next open. After
 * an IOException the loop reports it through onError, waits reconnectDelay and opens a new socket,
 * until shutdown sets stopped.
 */
package app.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

public abstract class UdpServerThread extends Thread {
    private static final boolean DEBUG = false;

    private static final String TAG = UdpServerThread.class.getSimpleName();

    private final int packetSize;

    private static final long DEFAULT_RECONNECT_DELAY_MS = 5000;

    private InetSocketAddress bindAddress = null;
    private long reconnectDelay = DEFAULT_RECONNECT_DELAY_MS;
    /**
     * A null option keeps the socket's default; openSocket applies only the ones a setter has
     * filled.
     */
    private Boolean broadcast = null;
    private Integer receiveBufferSize = null;
    private Integer sendBufferSize = null;
    private Boolean reuseAddress = null;
    private Integer soTimeout = null;
    private Integer trafficClass = null;

    private DatagramSocket socket;

    /**
     * Volatile because shutdown runs on another thread while both loops read the flag.
     */
    private volatile boolean stopped = false;

    public UdpServerThread(int packetSize) {
        super();
        this.packetSize = packetSize;
    }

    @Override
    public void run() {
        super.run();
        try {
            onStart();
            receiveLoop();
        } finally {
            // The finally block closes the socket and calls onStop even when onStart, the loop or
            // processPacket throws a runtime exception.
            if (socket != null) {
                socket.close();
            }
            onStop();
        }
    }

    private void receiveLoop() {
        while (!stopped) {
            try {
                openSocket();

                while (!stopped) {
                    // Each packet gets a new buffer, so a packet that processPacket keeps or
                    // returns is not overwritten by the next receive.
                    byte[] buffer = new byte[packetSize];
                    DatagramPacket inPacket = new DatagramPacket(buffer, buffer.length);

                    socket.receive(inPacket);
                    DatagramPacket outPacket = processPacket(inPacket);
                    if (outPacket != null) {
                        socket.send(outPacket);
                    }
                }
            } catch (IOException e) {
                // Closing the socket in shutdown makes a blocked receive throw SocketException, so
                // onError and the retry delay also run on a normal shutdown. A soTimeout expiry
                // lands here too.
                onError(e);
                sleepBeforeRetry();
            }
        }
    }

    private void openSocket() throws SocketException {
        if (socket == null || !socket.isConnected()) {
            if (socket != null) {
                socket.close();
            }
            // Created unbound, so reuse-address is set before the bind; a null address binds any
            // free port on all interfaces.
            socket = new DatagramSocket(null);
            if (reuseAddress != null) {
                socket.setReuseAddress(reuseAddress);
            }
            socket.bind(bindAddress);
            if (broadcast != null) {
                socket.setBroadcast(broadcast);
            }
            if (receiveBufferSize != null) {
                socket.setReceiveBufferSize(receiveBufferSize);
            }
            if (sendBufferSize != null) {
                socket.setSendBufferSize(sendBufferSize);
            }
            if (soTimeout != null) {
                socket.setSoTimeout(soTimeout);
            }
            if (trafficClass != null) {
                socket.setTrafficClass(trafficClass);
            }
        }
    }

    private void sleepBeforeRetry() {
        try {
            // An interrupt ends the wait early and is swallowed; the loop then retries unless
            // stopped is set.
            sleep(reconnectDelay);
        } catch (InterruptedException e) {
        }
    }

    protected void onStart() {}

    protected void onStop() {}

    protected void onError(IOException e) {}

    /**
     * Return a packet to send it as the reply, or null to send nothing. The socket is never
     * connected, so the returned packet must carry its destination address.
     */
    protected abstract DatagramPacket processPacket(DatagramPacket packet);

    /**
     * Sets the flag first, then closes the socket to unblock a waiting receive, so the loop exits
     * instead of reopening.
     */
    public void shutdown() {
        stopped = true;
        if (socket != null) {
            socket.close();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public InetSocketAddress getBindAddress() {
        return bindAddress;
    }

    public void setBindAddress(InetSocketAddress bindAddress) {
        this.bindAddress = bindAddress;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public long getReconnectDelay() {
        return reconnectDelay;
    }

    public void setReconnectDelay(long reconnectDelay) {
        this.reconnectDelay = reconnectDelay;
    }

    public void setReceiveBufferSize(int receiveBufferSize) {
        this.receiveBufferSize = receiveBufferSize;
    }

    public void setSendBufferSize(int sendBufferSize) {
        this.sendBufferSize = sendBufferSize;
    }

    public void setReuseAddress(boolean reuseAddress) {
        this.reuseAddress = reuseAddress;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    public void setTrafficClass(int trafficClass) {
        this.trafficClass = trafficClass;
    }

}
