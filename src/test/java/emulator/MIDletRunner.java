package emulator;

import java.io.File;

import javax.microedition.midlet.MIDlet;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Runs a test class the way MicroEmulator runs the game: headless, with SK_MIDlet started from
 * --appclasspath, and the test class loaded through that MIDlet's class loader, which rewrites
 * the CLDC resource reads ("path".getClass().getResourceAsStream(path)) that Java 9 and later no
 * longer serve. The game's splash waits at its sound question until a test answers it.
 */
public class MIDletRunner extends BlockJUnit4ClassRunner {

    /** The running game, started once for all test classes. */
    public static MIDlet midlet;

    public MIDletRunner(Class<?> testClass) throws InitializationError {
        super(load(testClass.getName()));
    }

    private static synchronized Class<?> load(String name) throws InitializationError {
        if (midlet == null) {
            String classpath = new File("target/classes").getAbsolutePath() + File.pathSeparator
                    + new File("target/test-classes").getAbsolutePath();
            Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclasspath", classpath, "SK_MIDlet"});
            midlet = MIDletBridge.getCurrentMIDlet();
            // JUnit finds tests by these annotations, so they must be the ones the runner knows; the
            // tests read midlet from this class.
            String[] shared = {"org.junit.Test", "org.junit.Test$None", "org.junit.Before", "org.junit.After",
                    "org.junit.runner.RunWith", MIDletRunner.class.getName()};
            for (int i = 0; i < shared.length; i++) {
                ((MIDletClassLoader) midlet.getClass().getClassLoader()).disableClassPreporcessing(shared[i]);
            }
        }
        try {
            return midlet.getClass().getClassLoader().loadClass(name);
        } catch (ClassNotFoundException e) {
            throw new InitializationError(e);
        }
    }
}
