package cn.alravio.commons.velocity.message;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.ServerConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * <p>This class provides a convenient way to generate tab responses.
 * You can add strings to list, add players, or add players from specified servers.</p>
 */
public class TabBuilder {
    private CommandSource target = null;
    private ProxyServer server;

    /**
     * Entries keep insertion order, and duplicates are not removed.
     */
    private final List<String> list = new ArrayList<>();

    public TabBuilder(ProxyServer server, CommandSource source) {
        this.server = server;
        this.target = source;
    }

    public TabBuilder(ProxyServer server) {
        this.server = server;
    }

    /**
     * With no server, every players method throws until server(...) is set.
     */
    public TabBuilder() {
        this(null, null);
    }

    public CommandSource target() {
        return target;
    }

    /**
     * Set target source.
     */
    public TabBuilder target(CommandSource target) {
        this.target = target;
        return this;
    }

    public ProxyServer server() {
        return server;
    }

    public TabBuilder server(ProxyServer server) {
        this.server = server;
        return this;
    }

    /**
     * Add a string or an array of strings to list.
     */
    public TabBuilder add(String... items) {
        // A null element is added as null; only a null array throws.
        list.addAll(Arrays.asList(items));
        return this;
    }

    /**
     * Filter and add strings to list.
     */
    public TabBuilder add(String prefix, String... items) {
        for (String item : items) {
            // The match is case-sensitive, and an empty prefix accepts every item.
            if (item.startsWith(prefix))
                list.add(item);
        }
        return this;
    }

    /**
     * Add all online players to list.
     */
    public TabBuilder players() {
        // Fails early with a clear message instead of a bare null dereference on the next line.
        if (server == null) throw new NullPointerException("No proxy server instance provided");
        for (Player p : server.getAllPlayers())
            list.add(p.getUsername());
        return this;
    }

    /**
     * Add online players in specified server to list.
     */
    public TabBuilder players(ServerConnection server) {
        if (this.server == null) throw new NullPointerException("No proxy server instance provided");
        this.server.getAllPlayers().stream()
                .filter((p) -> Objects.equals(p.getCurrentServer().orElse(null), server))
                .forEach((p) -> list.add(p.getUsername()));
        return this;
    }

    /**
     * Filter and add online players to list.
     */
    public TabBuilder players(String prefix) {
        if (server == null) throw new NullPointerException("No proxy server instance provided");

        for (Player p : server.getAllPlayers()) {
            // Case-sensitive, so prefix "ab" does not match "Abc".
            if (p.getUsername().startsWith(prefix))
                list.add(p.getUsername());
        }
        return this;
    }

    /**
     * Filter and add online players in specified server to list.
     */
    public TabBuilder players(ServerConnection server, String prefix) {
        if (this.server == null) throw new NullPointerException("No proxy server instance provided");
        list.addAll(this.server.getAllPlayers().parallelStream()
                .filter((p) -> Objects.equals(p.getCurrentServer().orElse(null), server)
                        && p.getUsername().startsWith(prefix))
                .map(Player::getUsername).toList());

        return this;
    }

    /**
     * Add online players matching predicate to list
     */
    public TabBuilder players(Predicate<Player> filter) {
        if (server == null) throw new NullPointerException("No proxy server instance provided");
        // Only the predicate decides inclusion; names are added in the order getAllPlayers returns
        // them.
        list.addAll(server.getAllPlayers().stream()
                .filter(filter)
                .map(Player::getUsername)
                .toList());

        return this;
    }

    /**
     * Build a new list, then return it.
     *
     * @return list of elements as {@link List<String>}
     */
    public List<String> build() {
        // Returns a copy, so later add or players calls never change a list already returned, and
        // build can be called again.
        return new ArrayList<>(list);
    }
}
