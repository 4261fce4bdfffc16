// Stand-in for the v1_10_R1 server's internals: a title packet with its action, text and times.
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.StandInTitlePacket;

public class PacketPlayOutTitle extends StandInTitlePacket {
    public enum EnumTitleAction {
        TITLE, SUBTITLE, TIMES
    }

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        this(action, text, -1, -1, -1);
    }

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        super(action, text, fadeIn, stay, fadeOut);
    }
}
