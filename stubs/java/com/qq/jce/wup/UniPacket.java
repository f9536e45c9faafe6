/*
 * Values must be Serializable, because encode turns any failure to write them into
 * IllegalArgumentException. decode throws on bytes without the magic number or without a HashMap
 * of values, and it leaves the packet's fields untouched when it does.
 */
package com.qq.jce.wup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;

/**
 * Stand-in for Tencent's JCE/WUP UniPacket (the story protocol's packet), whose jar is not served.
 * Own plain format, not the real JCE encoding: a magic number, the header (encode name, request
 * id, servant name, function name) by DataOutputStream, then the named values (Serializable
 * objects) by Java serialization.
 */
public class UniPacket {
    private static final int MAGIC = 0x554e4931; // "UNI1"

    private String encodeName;
    private int requestId;
    private String servantName;
    private String funcName;
    private HashMap<String, Object> values = new HashMap<String, Object>();

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public String getEncodeName() {
        return encodeName;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String name) {
        return values.get(name);
    }

    /** A packet with this one's header and no values, to decode the reply into. */
    public UniPacket createResponse() {
        UniPacket response = new UniPacket();
        response.encodeName = encodeName;
        response.requestId = requestId;
        response.servantName = servantName;
        response.funcName = funcName;
        return response;
    }

    public byte[] encode() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(MAGIC);
            writeString(out, encodeName);
            out.writeInt(requestId);
            writeString(out, servantName);
            writeString(out, funcName);
            ObjectOutputStream objects = new ObjectOutputStream(out);
            objects.writeObject(values);
            objects.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException("value not serializable", e);
        }
    }

    /** Reads a packet made by encode(); throws on any other bytes. */
    @SuppressWarnings("unchecked")
    public void decode(byte[] data) throws IOException, ClassNotFoundException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        if (in.readInt() != MAGIC) {
            throw new IOException("not a UniPacket");
        }
        String encodeName = readString(in);
        int requestId = in.readInt();
        String servantName = readString(in);
        String funcName = readString(in);
        Object read = new LoaderObjectInputStream(in).readObject();
        if (!(read instanceof HashMap)) {
            throw new IOException("bad UniPacket values");
        }
        this.encodeName = encodeName;
        this.requestId = requestId;
        this.servantName = servantName;
        this.funcName = funcName;
        values = (HashMap<String, Object>) read;
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        out.writeBoolean(s != null);
        if (s != null) {
            out.writeUTF(s);
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }

    /** Resolves value classes through UniPacket's own loader (Robolectric's sandbox loader). */
    private static class LoaderObjectInputStream extends ObjectInputStream {
        LoaderObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, UniPacket.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
