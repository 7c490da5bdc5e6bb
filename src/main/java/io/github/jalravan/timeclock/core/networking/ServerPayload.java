/*
 * Base for payloads typed SERVER; subclasses supply the id and the handler.
 */
package io.github.jalravan.timeclock.core.networking;

public abstract class ServerPayload implements IPayload {

    @Override
    public IPayload.Type getPacketType() {
        return IPayload.Type.SERVER;
    }

}
