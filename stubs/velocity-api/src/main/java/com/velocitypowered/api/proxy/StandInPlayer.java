// Stand-in for a Velocity player: a name, a server, and what it was sent as plain text.
package com.velocitypowered.api.proxy;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class StandInPlayer implements Player {
    private final String username;
    private final ServerConnection server;
    private final List<String> messages = new ArrayList<>();

    public StandInPlayer(String username, ServerConnection server) {
        this.username = username;
        this.server = server;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public Optional<ServerConnection> getCurrentServer() {
        return Optional.ofNullable(server);
    }

    /**
     * Stores the message as plain text and loses its styling, where a Velocity player would
     * deliver it to its client.
     */
    @Override
    public void sendMessage(Component message) {
        messages.add(PlainTextComponentSerializer.plainText().serialize(message));
    }

    public List<String> getMessages() {
        return messages;
    }
}
