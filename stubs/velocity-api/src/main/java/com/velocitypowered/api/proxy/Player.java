// Stand-in for the Velocity proxy's API: only what the code calls.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;

import java.util.Optional;

public interface Player extends CommandSource {

    String getUsername();

    Optional<ServerConnection> getCurrentServer();
}
