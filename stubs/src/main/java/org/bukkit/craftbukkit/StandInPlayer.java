// Stand-in for the server's player: a name, operator status, and a line printed for each message,
// packet and respawn that it receives. The CraftPlayer of each version extends it.
package org.bukkit.craftbukkit;

import java.io.PrintStream;

import org.bukkit.entity.Player;

public abstract class StandInPlayer implements Player {
    private final String name;
    private final PrintStream out;
    private boolean op;

    protected StandInPlayer(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** An operator has every permission; nobody else has any. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        receive("message " + message);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void respawn() {
                receive("respawn");
            }
        };
    }

    public void receive(String what) {
        out.println(name + " <- " + what);
    }
}
