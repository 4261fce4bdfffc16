// Stand-in for the v1_11_R1 server's internals: a chat component that holds its text.
package net.minecraft.server.v1_11_R1;

import org.bukkit.craftbukkit.StandInComponent;

public class IChatBaseComponent extends StandInComponent {
    private IChatBaseComponent(String json) {
        super(json);
    }

    public static class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent(json);
        }
    }
}
