/*
 * Test shadows that connect the app's RFCOMM sockets to in-process peers registered by address. A
 * run registers a Peer with inRange. Device stamps each socket it creates with the device's
 * address, and Socket.connect looks that address up in the shared registry, opens two fresh pipes
 * and hands the peer its ends. The app then writes into the pipe the peer reads and reads from the
 * pipe the peer writes, until close shuts both. The registry is static and concurrent, so an entry
 * outlives a single socket and stays until outOfRange removes it.
 */
package br.com.fenrelix.guichedriver;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's Bluetooth serial links: a device a run puts in range (a stand-in of stubs/) answers an RFCOMM socket
 * opened to its address, over a pair of byte pipes, as the paired device would. Robolectric's own socket is one
 * shared socket of thread-bound pipes; these shadows give each socket its own link. Used through
 * {@code @Config(shadows = {HostBluetooth.Device.class, HostBluetooth.Socket.class})}.
 */
public final class HostBluetooth {

    /** A device in range: told of every connection made to it, with the link's two ends. */
    public interface Peer {
        /**
         * Called on the connecting thread from inside connect, so connect does not return until
         * this call does; a peer that reads in a loop needs its own thread.
         */
        void connected(InputStream fromApp, OutputStream toApp);
    }

    /**
     * Every put, remove and get upper-cases the key, so address case does not matter.
     */
    private static final Map<String, Peer> peers = new ConcurrentHashMap<>();

    private HostBluetooth() {
    }

    public static void inRange(String address, Peer peer) {
        peers.put(address.toUpperCase(), peer);
    }

    public static void outOfRange(String address) {
        peers.remove(address.toUpperCase());
    }

    @Implements(BluetoothDevice.class)
    public static class Device extends ShadowBluetoothDevice {

        @RealObject
        private BluetoothDevice device;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            // The uuid is ignored; the socket is later matched to a peer by address alone.
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ((Socket) Shadow.extract(socket)).address = device.getAddress();
            return socket;
        }
    }

    @Implements(BluetoothSocket.class)
    public static class Socket extends ShadowBluetoothSocket {

        private String address;
        private Pipe fromApp;
        private Pipe toApp;

        @Implementation
        @Override
        protected void connect() throws IOException {
            // A socket not made through Device has no address and is refused the same way as an
            // absent peer.
            Peer peer = address == null ? null : peers.get(address.toUpperCase());
            if (peer == null) {
                // Thrown before super.connect, so the socket stays unconnected and no pipes exist.
                throw new IOException("read failed, socket might closed or timeout, read ret: -1");
            }
            super.connect();
            fromApp = new Pipe();
            toApp = new Pipe();
            // The pipes exist before the peer is told, so the stream getters below switch from the
            // superclass's streams to these as soon as connect returns.
            peer.connected(fromApp.in, toApp.out);
        }

        @Implementation
        @Override
        protected InputStream getInputStream() {
            // Before connect, or after a refused connect, the superclass's stream is returned.
            return toApp != null ? toApp.in : super.getInputStream();
        }

        @Implementation
        @Override
        protected OutputStream getOutputStream() {
            return fromApp != null ? fromApp.out : super.getOutputStream();
        }

        @Implementation
        @Override
        protected void close() throws IOException {
            // Marks the pipes closed: readers drain what is still buffered and then see end of
            // stream, while writers get "Broken pipe".
            if (fromApp != null) fromApp.close();
            if (toApp != null) toApp.close();
            super.close();
        }
    }

    /** A byte pipe any thread may write to and read from. */
    private static final class Pipe {
        /**
         * A 64 KiB ring buffer: head is the next byte to read and count is the number of bytes
         * waiting, so the next write slot is (head + count) modulo the length.
         */
        private final byte[] buffer = new byte[64 * 1024];
        private int head;
        private int count;
        private boolean closed;

        final InputStream in = new InputStream() {
            @Override
            public int read() throws IOException {
                synchronized (Pipe.this) {
                    // Buffered bytes are still returned after close; -1 comes only once the buffer
                    // is both empty and closed.
                    while (count == 0) {
                        if (closed) return -1;
                        try {
                            // The timed wait rechecks the condition every 100 ms as well as on
                            // notifyAll.
                            Pipe.this.wait(100);
                        } catch (InterruptedException e) {
                            throw new IOException("interrupted", e);
                        }
                    }
                    int b = buffer[head] & 0xFF;
                    head = (head + 1) % buffer.length;
                    count--;
                    // Wakes writers waiting for room as well as other readers.
                    Pipe.this.notifyAll();
                    return b;
                }
            }

            @Override
            public int available() {
                synchronized (Pipe.this) {
                    return count;
                }
            }

            @Override
            public void close() {
                Pipe.this.close();
            }
        };

        final OutputStream out = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                synchronized (Pipe.this) {
                    // A full buffer blocks the writer until a read frees a slot or the pipe
                    // closes.
                    while (count == buffer.length && !closed) {
                        try {
                            Pipe.this.wait(100);
                        } catch (InterruptedException e) {
                            throw new IOException("interrupted", e);
                        }
                    }
                    if (closed) throw new IOException("Broken pipe");
                    // With head at 65535 and count 1, the byte goes to slot (65535 + 1) mod 65536
                    // = 0.
                    buffer[(head + count) % buffer.length] = (byte) b;
                    count++;
                    Pipe.this.notifyAll();
                }
            }

            @Override
            public void close() {
                Pipe.this.close();
            }
        };

        /**
         * Closing either stream ends this pipe for its reader and its writer alike.
         */
        synchronized void close() {
            closed = true;
            notifyAll();
        }
    }
}
