// Stand-in for the Velocity proxy's API: only what the code calls.
package com.velocitypowered.api.proxy;

public interface ServerConnection {
}
