// Stand-in for the server's API: a command declared in plugin.yml, run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    /** usage is plugin.yml's usage text, or "/NAME" where it declares none. */
    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** As on the server, an executor that returns false makes the sender get the usage text. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean handled = executor != null && executor.onCommand(sender, this, label, args);
        if (!handled) {
            sender.sendMessage(usage.replace("<command>", label));
        }
        return handled;
    }
}
