import java.io.File;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts PDDExam once in MicroEmulator's Headless runner and runs checks inside the MIDlet's
 * class loader, where they reach the program's classes directly.
 */
public class MidletRunner {
    private static ClassLoader loader = null;

    public static synchronized void run(String checkClass) throws Exception {
        if (null == loader) {
            System.setProperty("java.awt.headless", "true");
            String classes = new File("target/classes").getAbsolutePath() + File.pathSeparator
                    + new File("target/test-classes").getAbsolutePath();
            Headless.main(new String[] { "--rms", "memory", "--appclasspath", classes,
                    "--appclassloader", "relaxed", "PDDExam" });
            loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        }
        ((Runnable) loader.loadClass(checkClass).newInstance()).run();
    }
}
