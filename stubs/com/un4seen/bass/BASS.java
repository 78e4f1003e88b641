/*
 * Stand-in for the BASS audio library (com.un4seen.bass), which no registry serves: only the
 * members the app calls. There is no audio device; the stream handling is real: a URL stream is
 * downloaded over HTTP (through the JVM's proxy settings), handed to the DOWNLOADPROC, and counts
 * as stalled until a prebuffer has come, then playing while data comes, stalled when it stops
 * coming (resuming after another prebuffer), stopped after its end or once freed.
 */
package com.un4seen.bass;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BASS {
    public static final int BASS_STREAM_AUTOFREE = 0x40000;
    public static final int BASS_STREAM_BLOCK = 0x100000;
    public static final int BASS_STREAM_STATUS = 0x800000;
    public static final int BASS_SYNC_END = 2;
    public static final int BASS_SYNC_STALL = 6;
    public static final int BASS_ACTIVE_PLAYING = 1;
    public static final int BASS_ACTIVE_STALLED = 2;
    public static final int BASS_FILEPOS_BUFFERING = 5;

    /** How long no data may come before the stream stalls, and how much must come to resume it. */
    static final int STALL_MILLIS = 1500;
    static final int PREBUFFER_BYTES = 16384;

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public interface DOWNLOADPROC {
        void DOWNLOADPROC(ByteBuffer buffer, int length, Object user);
    }

    private static final AtomicInteger handles = new AtomicInteger();
    private static final Map<Integer, Stream> streams = new ConcurrentHashMap<>();

    private static class Stream implements Runnable {
        final int handle = handles.incrementAndGet();
        final HttpURLConnection connection;
        final InputStream input;
        final DOWNLOADPROC proc;
        final Object user;
        final boolean autoFree;
        final List<Object[]> syncs = new CopyOnWriteArrayList<>();
        volatile boolean playing, ended;
        volatile boolean stalled = true; // until the first prebuffer has come
        volatile int bufferedSinceStall;

        Stream(HttpURLConnection connection, DOWNLOADPROC proc, Object user, boolean autoFree) throws IOException {
            this.connection = connection;
            this.input = connection.getInputStream();
            this.proc = proc;
            this.user = user;
            this.autoFree = autoFree;
        }

        void fire(int type, int data) {
            for (Object[] sync : syncs) {
                if ((Integer) sync[0] == type) {
                    ((SYNCPROC) sync[1]).SYNCPROC(syncs.indexOf(sync) + 1, handle, data, sync[2]);
                }
            }
        }

        @Override
        public void run() {
            byte[] bytes = new byte[4096];
            while (!ended) {
                int n;
                try {
                    n = input.read(bytes);
                } catch (SocketTimeoutException e) {
                    if (!stalled && !ended) {
                        stalled = true;
                        bufferedSinceStall = 0;
                        fire(BASS_SYNC_STALL, 0);
                    }
                    continue;
                } catch (IOException e) {
                    n = -1;
                }
                if (n < 0) {
                    break;
                }
                if (proc != null) {
                    proc.DOWNLOADPROC(ByteBuffer.wrap(bytes, 0, n), n, user);
                }
                if (stalled) {
                    bufferedSinceStall += n;
                    if (bufferedSinceStall >= PREBUFFER_BYTES) {
                        stalled = false;
                        fire(BASS_SYNC_STALL, 1);
                    }
                }
            }
            if (!ended) {
                ended = true;
                fire(BASS_SYNC_END, 0);
                if (autoFree) {
                    BASS_StreamFree(handle);
                }
            }
        }
    }

    public static boolean BASS_Init(int device, int freq, int flags) {
        return true;
    }

    public static boolean BASS_SetConfig(int option, int value) {
        return true;
    }

    public static boolean BASS_SetConfigPtr(int option, Object value) {
        return true;
    }

    public static int BASS_PluginLoad(String file, int flags) {
        return 1;
    }

    /** Opens the URL; 0 when the server can't be reached or doesn't answer with the stream. */
    public static int BASS_StreamCreateURL(String url, int offset, int flags, DOWNLOADPROC proc, Object user) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(STALL_MILLIS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return 0;
            }
            Stream stream = new Stream(connection, proc, user, (flags & BASS_STREAM_AUTOFREE) != 0);
            streams.put(stream.handle, stream);
            Thread reader = new Thread(stream, "BASS stream " + stream.handle);
            reader.setDaemon(true);
            reader.start();
            return stream.handle;
        } catch (IOException | ClassCastException e) {
            return 0;
        }
    }

    public static boolean BASS_StreamFree(int handle) {
        Stream stream = streams.remove(handle);
        if (stream == null) {
            return false;
        }
        stream.ended = true;
        stream.connection.disconnect();
        return true;
    }

    public static int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        Stream stream = streams.get(handle);
        if (stream == null) {
            return 0;
        }
        stream.syncs.add(new Object[]{type, proc, user});
        return stream.syncs.size();
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        Stream stream = streams.get(handle);
        if (stream == null) {
            return false;
        }
        stream.playing = true;
        return true;
    }

    public static int BASS_ChannelIsActive(int handle) {
        Stream stream = streams.get(handle);
        if (stream == null || stream.ended || !stream.playing) {
            return 0;
        }
        return stream.stalled ? BASS_ACTIVE_STALLED : BASS_ACTIVE_PLAYING;
    }

    /** With BASS_FILEPOS_BUFFERING: the percentage still to buffer before a stalled stream resumes. */
    public static long BASS_StreamGetFilePosition(int handle, int mode) {
        Stream stream = streams.get(handle);
        if (stream == null || mode != BASS_FILEPOS_BUFFERING) {
            return -1;
        }
        return stream.stalled ? 100 - Math.min(100, stream.bufferedSinceStall * 100 / PREBUFFER_BYTES) : 0;
    }
}
