// Stand-in for the v1_11_R1 server's internals: the player, whose handle carries its connection.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import java.io.PrintStream;

import net.minecraft.server.v1_11_R1.EntityPlayer;

import org.bukkit.craftbukkit.StandInPlayer;

public class CraftPlayer extends StandInPlayer {
    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(String name, PrintStream out) {
        super(name, out);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
