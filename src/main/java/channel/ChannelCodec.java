/*
 * Turns channel values into bytes and back with Java object streams. The two envelope methods only
 * build a list and then call encode. Decoding does not map ids back to instances, so a registered
 * object comes back as a Long.
 */
package channel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

import webview.InstanceRegistry;

/**
 * Encodes values with Java serialization. A registered instance travels as its id in the
 * registry. A success envelope is a one-item list; an error envelope is code, message, details.
 */
public final class ChannelCodec {
    public final InstanceRegistry registry;

    public ChannelCodec(InstanceRegistry registry) {
        this.registry = registry;
    }

    public ByteBuffer encode(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes) {
            {
                // Object streams call replaceObject only once this is switched on, so it runs in
                // the subclass initializer before any write.
                enableReplaceObject(true);
            }

            @Override
            protected Object replaceObject(Object item) {
                // A null registry, or an object it has no id for, leaves the item as it is;
                // otherwise the id is written in its place, e.g. an instance with id 7 goes out as
                // Long 7.
                Long id = registry == null ? null : registry.getId(item);
                return id == null ? item : id;
            }
        }) {
            out.writeObject(value);
        } catch (IOException e) {
            // A non-serializable item raises an IOException, which is rethrown here as an
            // unchecked error.
            throw new IllegalArgumentException("Cannot encode " + value, e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    public Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        // Reading through a duplicate leaves the caller's buffer position unchanged.
        message.duplicate().get(bytes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Cannot decode the message", e);
        }
    }

    public ByteBuffer encodeSuccess(Object result) {
        return encode(Collections.singletonList(result));
    }

    public ByteBuffer encodeError(String code, String message, Object details) {
        return encode(Arrays.asList(code, message, details));
    }
}
