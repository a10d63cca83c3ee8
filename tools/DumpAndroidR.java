import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;

/** Prints "type/name 0xID" for every public resource constant in android.R of an android-all jar.
 *  Run with the JDK's source launcher: java DumpAndroidR.java android-all.jar */
public class DumpAndroidR {
    public static void main(String[] args) throws Exception {
        try (URLClassLoader cl = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, null)) {
            Class<?> r = Class.forName("android.R", false, cl);
            StringBuilder out = new StringBuilder();
            for (Class<?> c : r.getDeclaredClasses()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (f.getType() != int.class || !Modifier.isStatic(m) || !Modifier.isFinal(m)) continue;
                    out.append(c.getSimpleName()).append('/').append(f.getName())
                       .append(String.format(" 0x%08x%n", f.getInt(null)));
                }
            }
            System.out.print(out);
        }
    }
}
