/*
 * Drives the plug-in context with four fixed players on two servers. It checks tab completion
 * filters, prefixed and localized messages, and the NullPointerExceptions expected when parts are
 * missing.
 */
package cn.alravio.commons.velocity;

import cn.alravio.commons.velocity.message.MessageBuilder;

import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.StandInPlayer;

import net.kyori.adventure.text.Component;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class VelocityPluginContextTest {
    /**
     * Two distinct empty instances: lobby holds Bob, Alice and Abe, and game holds only Ann.
     */
    private final ServerConnection lobby = new ServerConnection() {};
    private final ServerConnection game = new ServerConnection() {};
    private final StandInPlayer alice = new StandInPlayer("Alice", lobby);
    private final List<Player> players = List.of(new StandInPlayer("Bob", lobby), alice,
            new StandInPlayer("Ann", game), new StandInPlayer("Abe", lobby));
    /**
     * The lambda supplies the player list in this order, which every players step below follows.
     */
    private final VelocityPluginContext context = new VelocityPluginContext(() -> players);

    @Test
    void tabCompletesItemsAndPlayers() {
        // The expected result is built step by step. It holds help, then reload (list lacks the
        // prefix re), then all four players, then those starting with A, then lobby players, then
        // lobby players starting with A, then Alice as the only five-letter name. Duplicates stay,
        // and the sender is not excluded.
        List<String> tab = context.tab(alice).add(new String[]{"help"}).add("re", new String[]{"reload", "list"})
                .players().players("A").players(lobby).players(lobby, "A")
                .players((p) -> p.getUsername().length() == 5).build();
        assertEquals(List.of("help", "reload", "Bob", "Alice", "Ann", "Abe", "Alice", "Ann", "Abe",
                "Bob", "Alice", "Abe", "Alice", "Abe", "Alice"), tab);
    }

    @Test
    void sendsPrefixedAndLocalizedLines() {
        // A Map getter serves as the localizations, so an unknown key would give null.
        context.setLocalizations(Map.of("welcome", "Welcome!")::get);
        context.setLinePrefix(Component.text("[Hub] "));
        context.message(alice).line(Component.text("Hi")).localized("welcome").send();
        // Each line carries the prefix, and both lines arrive as one message joined by a newline.
        assertEquals(List.of("[Hub] Hi\n[Hub] Welcome!"), alice.getMessages());
    }

    @Test
    void settingsReachOnlyLaterBuilders() {
        context.setLinePrefix(Component.text("> "));
        MessageBuilder before = context.message(alice);
        // The earlier builder keeps its prefix; only the next builder sees null and sends bare
        // text.
        context.setLinePrefix(null);
        before.line(Component.text("a")).send();
        context.message(alice).line(Component.text("a")).send();
        assertEquals(List.of("> a", "a"), alice.getMessages());
    }

    @Test
    void missingPartsThrowWithMessages() {
        assertEquals("No proxy server instance provided", assertThrows(NullPointerException.class,
                () -> new VelocityPluginContext(null).tab().players()).getMessage());
        // This test's context has no localizations set, so localized throws at once.
        assertThrows(NullPointerException.class, () -> context.message(alice).localized("welcome"));
        // message() without a source has no target, so send throws.
        assertThrows(NullPointerException.class, () -> context.message().send());
    }
}
