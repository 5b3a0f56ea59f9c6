/*
 * Checks that RCTool.convertFile turns message resource files into one properties file named after
 * the default locale's language. It also checks that converting a file again updates only that
 * file's messages.
 */
package com.lanvebex.enovffadapterpm.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class RCToolTest {
	@Test
	public void convertsAnRcFileIntoProperties() throws Exception {
		File dir = Files.createTempDirectory("rctool").toFile();
		File rc = new File(dir, "jcli0msg.rc");
		// The second message's text runs over two lines, joined by the trailing backslash. Per the
		// expected output, its tab comes out as two spaces, and IDS_MSG00101 becomes key 001.
		Files.write(rc.toPath(), Arrays.asList(
				"STRINGTABLE",
				"IDS_MSG00101 \" host : Text: \\\"Cannot connect to &V01\\\" Ftag:0\\n\"",
				"IDS_MSG00102 \" host : Text: \\\"Logon refused:\\tunknown user \\",
				"&V01\\\" Ftag:0\\n\""));
		new RCTool().convertFile(rc, dir);
		File out = new File(dir, "MessagesJCLI_" + Locale.getDefault().getLanguage() + ".properties");
		assertEquals(Arrays.asList("001 = Cannot connect to &V01", "002 = Logon refused:  unknown user &V01"),
				Files.readAllLines(out.toPath()));
	}

	@Test
	public void updatesTheMessagesOfOneFileAndKeepsTheOthers() throws Exception {
		File dir = Files.createTempDirectory("rctool").toFile();
		File rc0 = new File(dir, "jcli0msg.rc"), rc1 = new File(dir, "jcli1msg.rc");
		Files.write(rc0.toPath(), Arrays.asList("IDS_MSG00101 \" host : Text: \\\"Old text\\\" Ftag:0\\n\""));
		Files.write(rc1.toPath(), Arrays.asList("IDS_MSG10101 \" host : Text: \\\"Other text\\\" Ftag:0\\n\""));
		new RCTool().convertFile(rc0, dir);
		new RCTool().convertFile(rc1, dir);
		Files.write(rc0.toPath(), Arrays.asList("IDS_MSG00101 \" host : Text: \\\"New text\\\" Ftag:0\\n\""));
		new RCTool().convertFile(rc0, dir);
		File out = new File(dir, "MessagesJCLI_" + Locale.getDefault().getLanguage() + ".properties");
		// The properties file keeps the other file's message 101, while message 001 takes the new
		// text.
		assertEquals(Arrays.asList("001 = New text", "101 = Other text"), Files.readAllLines(out.toPath()));
	}
}
