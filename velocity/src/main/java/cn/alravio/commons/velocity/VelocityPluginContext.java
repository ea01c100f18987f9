/*
 * Holds a plugin's proxy server, localizations and line prefix, and creates message and
 * tab-completion builders from them. Each builder is given the localizations and prefix held at
 * the moment it is created, so the setters must run before message() for their values to be used.
 */
package cn.alravio.commons.velocity;

import cn.alravio.commons.localizations.ILocalizations;
import cn.alravio.commons.velocity.message.MessageBuilder;
import cn.alravio.commons.velocity.message.TabBuilder;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.ProxyServer;

import net.kyori.adventure.text.ComponentLike;

public class VelocityPluginContext {
    private final ProxyServer server;
    /**
     * Stays null until setLocalizations is called, and message builders made before then are given
     * null.
     */
    private ILocalizations localizations = null;
    private ComponentLike linePrefix = null;

    public VelocityPluginContext(ProxyServer server) {
        this.server = server;
    }

    public ProxyServer getServer() {
        return server;
    }

    public void setLocalizations(ILocalizations localizations) {
        this.localizations = localizations;
    }

    public ILocalizations getLocalizations() {
        return localizations;
    }

    public ComponentLike getLinePrefix() {
        return linePrefix;
    }

    public void setLinePrefix(ComponentLike linePrefix) {
        this.linePrefix = linePrefix;
    }

    public MessageBuilder message() {
        // Builds a message with no target source.
        return new MessageBuilder(localizations, linePrefix, null);
    }

    public MessageBuilder message(CommandSource target) {
        return new MessageBuilder(localizations, linePrefix, target);
    }

    public TabBuilder tab() {
        // Creates a tab builder with no target source.
        return new TabBuilder(server);
    }

    public TabBuilder tab(CommandSource target) {
        return new TabBuilder(server, target);
    }
}
