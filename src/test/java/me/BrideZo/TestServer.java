package me.BrideZo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.StandInServer;

/** The stand-in server in a folder of the test's, with the plug-in enabled and its output kept. */
class TestServer {
	final StandInServer server;
	final File config;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/** configYaml, when not null, is written to plugins/WastedGta/config.yml before the start. */
	TestServer(Path folder, String version, String configYaml) throws Exception {
		config = folder.resolve("plugins/WastedGta/config.yml").toFile();
		if (configYaml != null) {
			writeConfig(configYaml);
		}
		server = new StandInServer(version, folder.toFile(), new PrintStream(printed, true, "UTF-8"));
		server.enable();
	}

	void writeConfig(String yaml) throws Exception {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	/** The lines printed since the last call. */
	List<String> take() {
		String text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
		printed.reset();
		return text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split("\\R"));
	}
}
