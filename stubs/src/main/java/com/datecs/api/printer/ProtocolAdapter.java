/*
 * Stand-in for the proprietary Datecs printer SDK: a plain adapter over the socket's streams.
 * The Datecs protocol is never enabled, so the app uses the raw streams; the printer channel
 * hands back the same streams.
 */
package com.datecs.api.printer;

import java.io.InputStream;
import java.io.OutputStream;

public class ProtocolAdapter {

    public static final int CHANNEL_PRINTER = 1;

    private final InputStream in;
    private final OutputStream out;

    public ProtocolAdapter(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    public boolean isProtocolEnabled() {
        return false;
    }

    public InputStream getRawInputStream() {
        return in;
    }

    public OutputStream getRawOutputStream() {
        return out;
    }

    public Channel getChannel(int channel) {
        return new Channel();
    }

    public class Channel {

        public InputStream getInputStream() {
            return in;
        }

        public OutputStream getOutputStream() {
            return out;
        }
    }
}
