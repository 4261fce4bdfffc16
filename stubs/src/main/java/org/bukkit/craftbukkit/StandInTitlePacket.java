// Stand-in for the server's internals: what the PacketPlayOutTitle of each version keeps.
package org.bukkit.craftbukkit;

public abstract class StandInTitlePacket {
    private final Enum<?> action;
    private final Object text;
    private final int fadeIn;
    private final int stay;
    private final int fadeOut;

    protected StandInTitlePacket(Enum<?> action, Object text, int fadeIn, int stay, int fadeOut) {
        this.action = action;
        this.text = text;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    @Override
    public String toString() {
        return action + " text=" + text + " times=" + fadeIn + "," + stay + "," + fadeOut;
    }
}
