/*
 * Checks the death flow on both versions' internals. A death must print nothing for two ticks,
 * then on the third tick send the title and subtitle packets, each followed by a TIMES packet, and
 * then respawn the player. With the WASTEDGTA toggle off, a kill must print nothing at all.
 */
package me.BrideZo;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class WastedGtaDeathTitleTest {

	@ParameterizedTest
	@ValueSource(strings = {"v1_10_R1", "v1_11_R1"})
	void deathShowsTitleAndSubtitleOnTheThirdTickThenRespawns(String version, @TempDir Path folder) throws Exception {
		// SecondsDisplay 40 shows up unchanged as the stay in "times=20,40,20", between fade-in
		// and fade-out values of 20.
		TestServer run = new TestServer(folder, version, "Title: '&4Busted'\nSubTitle: '&eAgain'\nSecondsDisplay: 40\n");

		run.server.die("Steve");
		run.server.tick();
		run.server.tick();
		// No line after two ticks proves the packets come from a delayed task and not from the
		// death handler itself.
		assertEquals(Collections.emptyList(), run.take());

		run.server.tick();
		// A TITLE or SUBTITLE packet is built without times, so it prints -1,-1,-1, and a TIMES
		// packet carries no text, so it prints text=null.
		assertEquals(asList(
				"Steve <- packet " + version + " TITLE text=\u00A74Busted times=-1,-1,-1",
				"Steve <- packet " + version + " TIMES text=null times=20,40,20",
				"Steve <- packet " + version + " SUBTITLE text=\u00A7eAgain times=-1,-1,-1",
				"Steve <- packet " + version + " TIMES text=null times=20,40,20",
				"Steve <- respawn"), run.take());
	}

	@Test
	void toggleOffSendsNothing(@TempDir Path folder) throws Exception {
		TestServer run = new TestServer(folder, "v1_11_R1", "WASTEDGTA: false\n");

		// The kill console line keeps ticking until no task is left, so any packet or respawn that
		// the plug-in scheduled would already be in the output.
		run.server.console("kill Steve");
		assertEquals(Collections.emptyList(), run.take());
	}
}
