// Stand-in for the v1_10_R1 server's internals: the player entity and its connection.
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.StandInPlayer;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(StandInPlayer player) {
        playerConnection = new PlayerConnection(player);
    }
}
