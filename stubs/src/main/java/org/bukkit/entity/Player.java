// Stand-in for the server's API: a player; spigot() holds the respawn.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    Spigot spigot();

    abstract class Spigot {
        public abstract void respawn();
    }
}
