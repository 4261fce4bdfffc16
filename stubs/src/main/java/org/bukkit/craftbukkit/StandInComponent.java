// Stand-in for the server's internals: what the IChatBaseComponent of each version keeps.
package org.bukkit.craftbukkit;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public abstract class StandInComponent {
    private final String text;

    /** Parses JSON text: a string, or an object whose "text" is the component's text. */
    protected StandInComponent(String json) {
        JsonElement element = JsonParser.parseString(json);
        text = element.isJsonObject() ? element.getAsJsonObject().get("text").getAsString() : element.getAsString();
    }

    @Override
    public String toString() {
        return text;
    }
}
