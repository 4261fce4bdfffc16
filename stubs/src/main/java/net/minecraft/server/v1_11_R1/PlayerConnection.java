// Stand-in for the v1_11_R1 server's internals: prints each packet sent to the player, with this version.
package net.minecraft.server.v1_11_R1;

import org.bukkit.craftbukkit.StandInPlayer;

public class PlayerConnection {
    private final StandInPlayer player;

    public PlayerConnection(StandInPlayer player) {
        this.player = player;
    }

    public void sendPacket(PacketPlayOutTitle packet) {
        player.receive("packet v1_11_R1 " + packet);
    }
}
