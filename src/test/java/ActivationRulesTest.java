/*
 * Runs each ActivationRulesCheck inner class by its binary name inside the emulated MIDlet. The
 * countries test runs twice: once with the real /countries resource and once with a replaced
 * resource loader.
 */
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.microemu.app.util.MIDletResourceLoader;

public class ActivationRulesTest {
    @Test
    public void lookAlikeLettersInKey() throws Exception {
        MidletRunner.run("ActivationRulesCheck$Key");
    }

    @Test
    public void countriesFromResourceElseFallback() throws Exception {
        MidletRunner.run("ActivationRulesCheck$Countries");
        // The original loader is kept so the replacement can hand other resources to it and so it
        // can be restored afterwards.
        final ClassLoader resources = MIDletResourceLoader.classLoader;
        // /countries as a document whose second country has no tariff
        MIDletResourceLoader.classLoader = new ClassLoader(resources) {
            public InputStream getResourceAsStream(String name) {
                // Only names ending in "countries" get the replacement document; every other
                // resource comes from the original loader.
                return !name.endsWith("countries") ? resources.getResourceAsStream(name)
                        : new ByteArrayInputStream(("<countries><country><name>A</name><tariff><number>1"
                                + "</number><preffix>a</preffix><price>1</price></tariff></country>"
                                + "<country><name>B</name></country></countries>").getBytes());
            }
        };
        try {
            MidletRunner.run("ActivationRulesCheck$Fallback");
        } finally {
            // Restoring in finally keeps the replacement from reaching later tests even when the
            // Fallback check fails.
            MIDletResourceLoader.classLoader = resources;
        }
    }

    @Test
    public void nestedTagOfTheSameName() throws Exception {
        MidletRunner.run("ActivationRulesCheck$Nesting");
    }

    @Test
    public void deviceCodeForm() throws Exception {
        MidletRunner.run("ActivationRulesCheck$DeviceCode");
    }
}
