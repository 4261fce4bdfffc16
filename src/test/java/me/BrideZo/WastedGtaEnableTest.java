/*
 * Checks that enabling the plug-in writes config.yml with every key of the bundled default
 * config.yml, while keeping the values that were already set on disk.
 */
package me.BrideZo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class WastedGtaEnableTest {

	@Test
	void enableWritesEveryDefaultAndKeepsValuesOnDisk(@TempDir Path folder) throws Exception {
		TestServer run = new TestServer(folder, "v1_11_R1", "Title: '&9Mine'\nMessages:\n  Reload: '&9Done'\n");

		// The expected map is the bundled defaults with the two disk values laid over them.
		// Messages.Reload is nested, so this also checks that its sibling defaults survive the
		// merge.
		Map<String, Object> expected = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		expected.put("Title", "&9Mine");
		((Map<String, Object>) expected.get("Messages")).put("Reload", "&9Done");
		try (InputStream written = new FileInputStream(run.config)) {
			// The whole parsed file is compared, so one missing default or one overwritten disk
			// value fails the test.
			assertEquals(expected, new Yaml().load(written));
		}
	}
}
