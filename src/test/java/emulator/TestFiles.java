package emulator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test data made by the tests: a DataOutputStream to fill, and a place on the MIDlet's class path
 * to put it, where the CLDC resource reads find it.
 */
public class TestFiles {
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public final DataOutputStream out = new DataOutputStream(bytes);

    /** Writes what out holds to the resource path, e.g. "/data/hero.anim", and returns the path. */
    public String save(String path) throws IOException {
        File file = new File("target/test-classes" + path);
        file.getParentFile().mkdirs();
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(bytes.toByteArray());
        fos.close();
        return path;
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
