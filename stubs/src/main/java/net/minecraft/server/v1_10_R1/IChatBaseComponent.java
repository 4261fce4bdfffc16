// Stand-in for the v1_10_R1 server's internals: a chat component that holds its text.
package net.minecraft.server.v1_10_R1;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class IChatBaseComponent {
    private final String text;

    private IChatBaseComponent(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class ChatSerializer {
        /** Parses JSON text: a string, or an object whose "text" is the component's text. */
        public static IChatBaseComponent a(String json) {
            JsonElement element = JsonParser.parseString(json);
            return new IChatBaseComponent(element.isJsonObject() ? element.getAsJsonObject().get("text").getAsString() : element.getAsString());
        }
    }
}
