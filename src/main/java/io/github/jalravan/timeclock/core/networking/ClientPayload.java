/*
 * Base for payloads typed CLIENT; subclasses supply the id and the handler.
 */
package io.github.jalravan.timeclock.core.networking;

public abstract class ClientPayload implements IPayload {

    @Override
    public IPayload.Type getPacketType() {
        return IPayload.Type.CLIENT;
    }

}
