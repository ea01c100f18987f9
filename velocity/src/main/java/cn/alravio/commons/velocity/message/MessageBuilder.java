package cn.alravio.commons.velocity.message;

import cn.alravio.commons.localizations.ILocalizations;

import com.velocitypowered.api.command.CommandSource;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.ComponentLike;
import net.kyori.adventure.text.JoinConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a chat message line by line, each line led by the line prefix when one is set.
 */
public class MessageBuilder {
    private final ILocalizations localizations;
    /**
     * Fixed at construction, so later changes elsewhere never reach this builder.
     */
    private final ComponentLike linePrefix;
    private final CommandSource target;
    private final List<Component> lines = new ArrayList<>();

    public MessageBuilder(ILocalizations localizations, ComponentLike linePrefix, CommandSource target) {
        this.localizations = localizations;
        this.linePrefix = linePrefix;
        this.target = target;
    }

    public MessageBuilder line(ComponentLike line) {
        // With a prefix, "[Hub] " and "Hi" give the line "[Hub] Hi"; the prefix leads every line,
        // not just the first.
        lines.add(linePrefix == null ? line.asComponent() : Component.textOfChildren(linePrefix, line));
        return this;
    }

    /**
     * Add a line holding the localized text for key.
     */
    public MessageBuilder localized(String key) {
        // Checked only here, so builders without localizations still work for plain lines.
        if (localizations == null) throw new NullPointerException("No localizations provided");
        return line(Component.text(localizations.get(key)));
    }

    /**
     * Join the lines with newlines into one component.
     */
    public Component build() {
        return Component.join(JoinConfiguration.newlines(), lines);
    }

    /**
     * Send the built message to target.
     */
    public MessageBuilder send() {
        // build runs on each send, so a repeated send resends every line added so far.
        if (target == null) throw new NullPointerException("No target source provided");
        target.sendMessage(build());
        return this;
    }
}
