/*
 * Builds the resources with aapt2 and checks that every constant in each nested class of the
 * compiled R appears with the same value in the R.java that aapt2 writes.
 */
package com.telnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

public class RTest {
    private static void run(String... command) throws Exception {
        // A nonzero exit code fails the test.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    @Test
    public void aapt2GivesEveryResourceTheIdInR() throws Exception {
        run("aapt2", "compile", "--dir", "src/main/res", "-o", "target/res.zip");
        run("aapt2", "link", "-o", "target/app.apk", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--manifest", "src/main/AndroidManifest.xml", "--java", "target/gen", "target/res.zip");
        String generated = new String(Files.readAllBytes(Paths.get("target/gen/com/telnofen/R.java")), "UTF-8");
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // A field named icon holding 0x7f010000 must appear as " icon=0x7f010000;".
                String line = String.format(" %s=0x%08x;", field.getName(), field.getInt(null));
                assertTrue(field.getName(), generated.contains(line));
            }
        }
    }
}
