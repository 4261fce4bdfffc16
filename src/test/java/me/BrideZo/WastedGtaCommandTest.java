/*
 * Each test builds a fresh TestServer in its own temporary folder on the v1_11_R1 internals, with
 * MESSAGES as config.yml, and types commands as console lines. It then checks the printed lines
 * with assertLinesMatch, which accepts a line that is equal to the expected one or matches it as a
 * regular expression. That is why ".*" stands for the separator between the prefix and the
 * message.
 */
package me.BrideZo;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each answer is Prefix, a separator and a message; the expected lines match any separator. */
class WastedGtaCommandTest {

	private static final String MESSAGES = "Prefix: '&2P'\nMessages:\n  Reload: '&aReloaded'\n  Permission: '&cDenied'\n"
			+ "  Command: '&eUsage'\n  Console: '&dConsole'\n";

	@Test
	void operatorReloadReadsTheChangedConfig(@TempDir Path folder) throws Exception {
		TestServer run = new TestServer(folder, "v1_11_R1", MESSAGES);
		// The file is rewritten after the plug-in was enabled, so "Read again" can only appear if
		// reload reads config.yml from disk again.
		run.writeConfig(MESSAGES.replace("Reloaded", "Read again"));

		run.server.console("op Alex");
		// The label and the argument are both upper case here, which checks that neither is
		// matched by case: dispatch lower-cases the label before looking it up.
		run.server.console("Alex: /WASTEDGTA Reload");
		assertLinesMatch(asList("Alex <- message \u00A72P.*\u00A7aRead again"), run.take());
	}

	@Test
	void reloadWithoutPermissionIsRefusedAndReadsNothing(@TempDir Path folder) throws Exception {
		TestServer run = new TestServer(folder, "v1_11_R1", MESSAGES);
		// If the refused reload had read this file anyway, the second answer below would read
		// "Changed" instead of "Usage".
		run.writeConfig(MESSAGES.replace("Usage", "Changed"));

		// Steve was never made an operator, so StandInPlayer.hasPermission gives him false for
		// every permission.
		run.server.console("Steve: /wastedgta reload");
		run.server.console("Steve: /wastedgta");
		assertLinesMatch(asList("Steve <- message \u00A72P.*\u00A7cDenied", "Steve <- message \u00A72P.*\u00A7eUsage"), run.take());
	}

	@Test
	void noArgumentGetsUsageAndOtherArgumentTheServersUsage(@TempDir Path folder) throws Exception {
		TestServer run = new TestServer(folder, "v1_11_R1", MESSAGES);

		// An argument that is not reload must make the executor return false, and
		// PluginCommand.execute then sends the server's usage text instead of a plug-in message.
		run.server.console("Alex: /wastedgta other");
		run.server.console("Alex: /wastedgta");
		assertLinesMatch(asList("Alex <- message /WASTEDGTA", "Alex <- message \u00A72P.*\u00A7eUsage"), run.take());
	}

	@Test
	void consoleGetsTheConsoleAnswer(@TempDir Path folder) throws Exception {
		TestServer run = new TestServer(folder, "v1_11_R1", MESSAGES);

		// Without "NAME: /" the line goes to the console sender, which holds every permission, yet
		// both reload and the bare command get only the Console message.
		run.server.console("wastedgta reload");
		run.server.console("wastedgta");
		assertLinesMatch(asList("console <- message \u00A72P.*\u00A7dConsole", "console <- message \u00A72P.*\u00A7dConsole"), run.take());
	}
}
